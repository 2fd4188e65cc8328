package com.velvirio.gamebox.domain;

public class DealsellXiaohao {
    public static class ListsBean {

        private String xiaohao_id;
        private String nickname;
        private String hint;

        public String getXiaohao_id() {
            return xiaohao_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHint() {
            return hint;
        }
    }
}
