/*
 * Holds the radio channel page: banners, a hot program list, and channels that each carry their
 * own program list. Both hot_list and every channel's program_list use the same ProgramInfo type.
 */
package com.qk.freshsound.main.gson;

import java.util.List;

import unnamed.BaseResponse;

/**
 * 频道界面实体类
 */
public class RadioHomeInfo extends BaseResponse{

	public List<BannerGsonInfo> banner_list; // bannel图

	public List<ProgramInfo> hot_list; // 热门推荐列表

	public List<ChannelInfo> channel_list; // 所有节目列表

	/**
	 * Groups programs by channel, so the page draws one section per channel from its program_list.
	 */
	public class ChannelInfo {
		public long id; // 频道id

		public String name; // 名称

        public List<ProgramInfo> program_list;
	}

	/**
	 * program_type is a long here, while JumpGsonInfo.ProgramClass stores the same name as an int.
	 */
	public class ProgramInfo {
		public long program_id; // 节目id

		public String program_name; // 节目名称

		public long program_dur; // 节目时长

		public long uid; // 主播用户id

		public String name; // 主播昵称

		public String head; // 主播头像

		public long program_tms; // 发布时间

		public String audio_url;

		public String program_url;

		public String program_intro; // 音频介绍

        public long program_praise;

        public String program_code;

        public long program_plays; // 节目播放次数

        public long program_type; // 节目类型
	}
}
