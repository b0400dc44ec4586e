/*
 * Mirrors a volume report's JSON nesting: a list of entries, each pairing a stream key with that
 * stream's audio properties. The classes have only getters, so their values come from whatever
 * deserializes them, and any field left unset stays null or 0.
 */
package com.dorrovan.audio.room.bean;

import java.util.List;

/**
 * Volume report of the room's speakers: each entry is one remote stream's user and its volume.
 */
public class VolumeCallbackBean {
    private List<AudioPropertiesInfosBean> audioPropertiesInfos;

    public List<AudioPropertiesInfosBean> getAudioPropertiesInfos() {
        return audioPropertiesInfos;
    }

    /**
     * Read the user from getStreamKey and the volume from getAudioPropertiesInfo; either may be
     * null.
     */
    public static class AudioPropertiesInfosBean {
        private StreamKeyBean streamKey;
        private AudioPropertiesInfoBean audioPropertiesInfo;

        public StreamKeyBean getStreamKey() {
            return streamKey;
        }

        public AudioPropertiesInfoBean getAudioPropertiesInfo() {
            return audioPropertiesInfo;
        }
    }

    public static class StreamKeyBean {
        private String userId;

        public String getUserId() {
            return userId;
        }
    }

    public static class AudioPropertiesInfoBean {
        /**
         * 0 (silent) to 255
         */
        private int linearVolume;

        public int getLinearVolume() {
            return linearVolume;
        }
    }
}
