package com.hp.hpzx.bean;

/**
 * Home channel tabs; GetChannelList answers with a list of ChannelItemBean.
 */
public class HomeTopBannerBean {

    public static class ChannelItemBean {
        private String ID;
        private String Name;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }
    }
}
