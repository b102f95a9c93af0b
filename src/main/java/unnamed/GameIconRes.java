/*
 * Maps a game type and 1-based level to a drawable resource id from fixed per-type icon tables;
 * getGameIcon picks the table by type and indexes it with level minus one.
 */
package unnamed;

import com.qk.live.R;

public class GameIconRes {
    public static final int[] gameIcons1 = new int[]{
            R.drawable.live_ic_game_1_1, R.drawable.live_ic_game_1_2,
            R.drawable.live_ic_game_1_3, R.drawable.live_ic_game_1_4,
            R.drawable.live_ic_game_1_5, R.drawable.live_ic_game_1_6};
    public static final int[] gameIcons2 = new int[]{
            R.drawable.live_ic_game_2_1, R.drawable.live_ic_game_2_2,
            R.drawable.live_ic_game_2_3};
    public static final int[] gameIcons3 = new int[]{
            R.drawable.live_ic_game_3_1, R.drawable.live_ic_game_3_2};
    public static final int[] gameIcons4 = new int[]{
            R.drawable.live_ic_game_4_1, R.drawable.live_ic_game_4_2,
            R.drawable.live_ic_game_4_3};

    public static final int[] gameIconsAlt1 = new int[]{
            R.drawable.live_ic_game_1_a, R.drawable.live_ic_game_1_b,
            R.drawable.live_ic_game_1_c, R.drawable.live_ic_game_1_d,
            R.drawable.live_ic_game_1_e, R.drawable.live_ic_game_1_f};
    public static final int[] gameIconsAlt3 = new int[]{
            R.drawable.live_ic_game_3_a, R.drawable.live_ic_game_3_b,
            R.drawable.live_ic_game_3_c, R.drawable.live_ic_game_3_d,
            R.drawable.live_ic_game_3_e};

    /**
     * Example: getGameIcon(2, 3) reads gameIcons2[2], which is live_ic_game_2_3. A level of 0 or
     * above the table length throws ArrayIndexOutOfBoundsException; a type outside 1 to 4 falls
     * through to 0.
     */
    public static int getGameIcon(int gameType, int gameLevel) {
        switch (gameType) {
            case 1:
                return gameIcons1[gameLevel - 1];
            case 2:
                return gameIcons2[gameLevel - 1];
            case 3:
                return gameIcons3[gameLevel - 1];
            case 4:
                return gameIcons4[gameLevel - 1];
        }
        return 0;
    }
}
