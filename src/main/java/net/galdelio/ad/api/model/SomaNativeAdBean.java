/*
 * Gson data model for a native ad JSON response. The root's "native" object holds a list of
 * assets, a list of event trackers and a link with a landing URL plus click-tracker URLs. Gson
 * fills the private fields by reflection from matching JSON keys, so the field names decide the
 * mapping, not the accessor names. Keys missing from the JSON leave objects and lists null and
 * ints 0. SomaNativeRequest parses the network response into this class and wraps it in a
 * SomaNativeResponse.
 */
package net.galdelio.ad.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/*SomaSdk SomaNative广告Json对应的实体bean*/
public class SomaNativeAdBean {

    /**
     * "native" is a Java keyword, so the field takes another name and SerializedName maps it back
     * to the JSON key.
     */
    @SerializedName("native")
    private NativeBean nativeX; // 对应Json中的native字段

    public NativeBean getNativeX() {
        return nativeX;
    }

    public void setNativeX(NativeBean nativeX) {
        this.nativeX = nativeX;
    }

    public static class NativeBean {
        private List<AssetsBean> assets;
        /**
         * Gson reads the JSON key "eventtrackers" from this field name; the camel-case getter and
         * setter names play no part in parsing.
         */
        private List<EventtrackersBean> eventtrackers;
        private LinkBean link;

        public List<AssetsBean> getAssets() {
            return assets;
        }

        public List<EventtrackersBean> getEventTrackers() {
            return eventtrackers;
        }

        public LinkBean getLink() {
            return link;
        }

        public void setAssets(List<AssetsBean> assets) {
            this.assets = assets;
        }

        public void setEventTrackers(List<EventtrackersBean> eventtrackers) {
            this.eventtrackers = eventtrackers;
        }

        public void setLink(LinkBean link) {
            this.link = link;
        }

        /**
         * One entry of the assets array. Any of data, img or title that is absent from that entry
         * stays null, so each one needs a null check before use.
         */
        public static class AssetsBean {
            private DataBean data;
            /**
             * Defaults to 0 when the key is absent, so 0 cannot tell a missing id from an explicit
             * zero.
             */
            private int id;
            private ImgBean img;
            private TitleBean title;

            public DataBean getData() {
                return data;
            }

            public int getId() {
                return id;
            }

            public ImgBean getImg() {
                return img;
            }

            public TitleBean getTitle() {
                return title;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImg(ImgBean img) {
                this.img = img;
            }

            public void setTitle(TitleBean title) {
                this.title = title;
            }

            public static class DataBean {
                private int type;
                private String value;

                public int getType() {
                    return type;
                }

                public String getValue() {
                    return value;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * h and w are read as ints; a missing key gives 0, not an unknown size.
             */
            public static class ImgBean {
                private int h;
                private int type;
                private String url;
                private int w;

                public int getH() {
                    return h;
                }

                public int getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }

                public int getW() {
                    return w;
                }

                public void setH(int h) {
                    this.h = h;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setW(int w) {
                    this.w = w;
                }
            }

            public static class TitleBean {
                private String text;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }
        }

        /**
         * event and method are kept as raw ints; nothing in this model gives them meaning.
         */
        public static class EventtrackersBean {
            private int event;
            private int method;
            private String url;

            public int getEvent() {
                return event;
            }

            public int getMethod() {
                return method;
            }

            public String getUrl() {
                return url;
            }

            public void setEvent(int event) {
                this.event = event;
            }

            public void setMethod(int method) {
                this.method = method;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class LinkBean {
            /**
             * Null when the key is absent, but an empty list when the JSON has [], so callers need
             * to handle both.
             */
            private List<String> clicktrackers;
            private String url;

            public List<String> getClicktrackers() {
                return clicktrackers;
            }

            public String getUrl() {
                return url;
            }

            public void setClicktrackers(List<String> clicktrackers) {
                this.clicktrackers = clicktrackers;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
