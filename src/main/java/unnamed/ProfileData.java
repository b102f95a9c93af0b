package unnamed;

import com.qk.freshsound.R;

/**
 * The choices of the profile's emotion, job and hobby pages. ProfileInfo keeps the emotion as an
 * index into emotionNames, the job's group as a 1-based tradeId into jobNames and the job as one of
 * that group's jobSubs (entry 0 of each is the group's header label), hobbies as names.
 */
public class ProfileData {

    public static final String[] emotionNames = {"保密", "单身", "恋爱中", "已婚", "离异"};

    public static final String[] jobNames = {"IT", "文化", "教育", "医疗", "金融", "服务"};

    public static final int[] jobBackgrounds = {R.color.job_bg_it, R.color.job_bg_culture, R.color.job_bg_education,
            R.color.job_bg_medical, R.color.job_bg_finance, R.color.job_bg_service};

    public static final String[][] jobSubs = {
            {"计算机/互联网/通信", "程序员", "产品经理", "设计师", "运营", "测试工程师"},
            {"文化/艺术/传媒", "主播", "编辑", "记者", "演员", "音乐人"},
            {"教育/科研", "教师", "研究员", "培训师", "学生"},
            {"医疗/健康", "医生", "护士", "药剂师", "心理咨询师"},
            {"金融/商业", "销售", "会计", "银行职员", "创业者"},
            {"服务/其他", "公务员", "自由职业", "厨师", "司机", "其他"}};

    public static final String[] hobbyNames = {"音乐", "电影", "读书", "旅行", "摄影", "运动", "美食", "游戏",
            "动漫", "绘画", "唱歌", "跳舞", "健身", "宠物", "电台", "手工", "书法", "钓鱼", "瑜伽", "徒步"};
}
