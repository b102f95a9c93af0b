/*
 * Holds the game's list of drop items, the countdown to the next drop, the drop count and the game
 * status. Each OffClass carries its style strings, number, speed and direction, with Bitmap fields
 * next to them.
 */
package com.qk.live.bean;

import android.graphics.Bitmap;

import java.util.List;

import unnamed.BaseResponse;

public class LiveGameDataBean extends BaseResponse {

    public List<OffClass> off_list;
    public int seconds;  //下次出钱的秒数
    public long off_tms; //下次出钱的服务器毫秒数
    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing
     * LiveGameDataBean.
     */
    public class  OffClass extends BaseResponse{
        public String property_style,property_style2, round_style;
        public int property_num;
        public int speed;//数字走动速度
        public int orientation; //方向

        /**
         * The Bitmap fields are separate from the style strings, and nothing in this class fills
         * them.
         */
        public Bitmap bitmapPropertyStyle;
        public Bitmap bitmapPropertyStyle2;
        public Bitmap bitmapRound;
    }
    public int off_num;
    public int game_status; //游戏状态
}
