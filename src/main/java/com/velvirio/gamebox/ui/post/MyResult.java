/*
 * Profile summary read by PersonActivity. fans and collect are counts sent as text and shown after
 * "粉丝 " and "关注 ", next to the avatar, the nickname and the follow flag.
 */
package com.velvirio.gamebox.ui.post;

public class MyResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {

        /**
         * Text, not numbers: the screen prints them as they come, so no parsing happens.
         */
        private String fans;
        private String collect;

        public String getFans() {
            return fans;
        }

        public String getCollect() {
            return collect;
        }

        private String avatar;
        private String user_nicename;
        /**
         * "1" when the viewer follows this user.
         */
        private String is_care;

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getIs_care() {
            return is_care;
        }
    }
}
