/*
 * Page model holding the user's name and head, description strings, dhfan_level, gold, three
 * option lists of TListInfo and an auto_buy flag.
 */
package com.qk.freshsound.gson;

import java.util.List;

import unnamed.BaseResponse;

public class DhfanBuyPageInfo extends BaseResponse {
        public String name;
        public String head;
        public String state_des;
        public String up_des;
        public int dhfan_level;
        public String gold;


        public List<TListInfo> t1_list;
        public List<TListInfo> t2_list;
        public List<TListInfo> t3_list;

        public boolean auto_buy;

        public static class TListInfo extends BaseResponse {
                public long id;
                public String name;
                public String des;
                //原价
                public int price;
                /**
                 * Starts at -1, so a value that is never assigned stays distinct from zero.
                 */
                public int up_price = -1;
                public boolean disable;
                public boolean isSelect;
        }
}
