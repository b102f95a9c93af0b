/*
 * Describes where a banner tap leads, as an int type tag plus seven nested objects for a web page,
 * live room, program, course, user, radio or channel. Nothing in this class ties a type value to a
 * particular nested object, so the code that reads it decides which one applies.
 */
package com.qk.freshsound.main.gson;

/**
 * 轮播跳转解析
 */

public class JumpGsonInfo {

    /**
     * Only a tag; the matching between its values and the nested objects lives with the code that
     * reads this class.
     */
    public int type;// 跳转类型

    public WebClass web;//网址

    public LiveClass live;//直播信息

    public ProgramClass program;//节目信息

    public CourseClass course;//课程信息

    public UserClass user;//用户信息

    public RadioClass radio;//电台信息

    public ChannelClass channel;//频道页面

    /**
     * Besides the page url and title, this carries an is_browser flag and the share picture,
     * title, url and description.
     */
    public class WebClass{
        public String url;
        public String title;
        public boolean is_browser;
        public String share_pic;
        public String share_title;
        public String share_url;
        public String share_des;
    }

    public class LiveClass{
        public long uid;
        public String name;
    }

    /**
     * Holds the same program id, duration and audio fields as RadioHomeInfo.ProgramInfo, but
     * program_type here is an int where ProgramInfo uses a long.
     */
    public class ProgramClass{
        public long program_id;
        public long program_dur;
        public int program_type;
        public long uid;
        public String name;
        public String head;
        public String pic;
        public String audio_url;
        public String program_name;
        public String program_url;
    }

    /**
     * Holds the same course fields as ElaboratePublicInfo.CourseElaborateInfo, but spelled in
     * camel case, for example anchorUid and priceOld, where that class uses anchor_uid and
     * old_price.
     */
    public class CourseClass{
        public long anchorUid;//主播id

        public String anchorName;//主播姓名

        public String anchorHead;//主播头像

        public long id;//课程id

        public long tms;// 时间

        public String cover;//小图封面

        public String name;//课程名称

        public int price;//现在价格

        public int priceOld;//以前价格

        public int typeId;// 课程类型id

        public String typeName; // 课程类型名称

        public int count;// 已发布节目数量

        public boolean isFinish; // 课程状态 是否完结

        public int programNum; // 节目总数

        public String programName; // 节目名称

        public String tagUrl; // 课程标签
    }

    public class UserClass{
        public long uid;
        public String name;
    }

    public class RadioClass{
        public long radio_id;
        public String radio_name;
        public long uid;
        public String name;
    }

    public class ChannelClass{
        public long id;
        public String name;
    }
}
