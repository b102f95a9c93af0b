package unnamed;

/**
 * What the radio and course screens read of the player: the program playing now (an empty one
 * while nothing plays), its id, and the last play record.
 */
public class PlayerManager extends BaseManager {
    public static PlayerManager instance;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public ProgramInfo currentProgram = new ProgramInfo();
    public long playingProgramId;
    public ProgramInfo lastPlayRecord;

    /**
     * Whether the program playing now is a lesson of this course.
     */
    public boolean isPlayingCourse(long courseId) {
        return courseId > 0 && currentProgram.courseId == courseId;
    }

    /**
     * Makes the record the program playing now.
     */
    public void updatePlayRecord(ProgramInfo record) {
        if (record != null) {
            lastPlayRecord = record;
            currentProgram = record;
            playingProgramId = record.id;
        }
    }

    @Override
    public void reset() {
        currentProgram = new ProgramInfo();
        playingProgramId = 0;
        lastPlayRecord = null;
    }
}
