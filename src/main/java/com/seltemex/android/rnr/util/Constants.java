package com.seltemex.android.rnr.util;

import android.graphics.Color;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Values shared by the screens. Ids marked "server" must match the ids the backend sends and
 * expects; the others only have to be distinct inside the app.
 */
public class Constants {

    // Page size of the feed and of the wish user lists. The server picks its own page size for
    // the feed; the app pages by offset and loads the next page when this many rows are visible.
    public static final int FEED_LIMIT = 10;

    // Feed type sent as FeedsRequest.filterType (server), next to the raw feed filter name.
    // Same values as UserConfig.defaultFeedType.
    public static final Integer FEED_TYPE_COMPANY = 1;
    public static final Integer FEED_TYPE_UNIT = 2;
    public static final Integer FEED_TYPE_MY_FEED = 3;
    public static final Integer FEED_TYPE_GLOBAL_FEED = 4;
    public static final Integer FEED_TYPE_COUNTRY_FEED = 5;

    // p2p.mediaStatus of an appreciation (server): the client sends ATTACHED when a video or audio
    // follows the appreciation, the server reports SUCCESSFUL once the media is uploaded.
    public static final Integer MEDIA_STATUS_MEDIA_ATTACHED = 1;
    public static final Integer MEDIA_STATUS_MEDIA_SUCCESSFUL = 2;

    // Dates sent to the server
    public static final SimpleDateFormat DATE_FORMAT_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    // Dates shown on screen, e.g. 05 Mar 2019
    public static final SimpleDateFormat DATE_FORMAT_DD_MMM_YYYY = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    // Dates typed or picked on screen, e.g. 05/03/2019
    public static final SimpleDateFormat DATE_FORMAT_DD_MM_YYYY = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    // Two digit day and month, e.g. 5 -> "05"
    public static final NumberFormat numberFormat = new DecimalFormat("00");

    /**
     * Ids of the cards the app puts into the feed itself. Feed ids from the server are positive
     * and the happiness card uses -1, so these are negative and distinct. The wish type ids of the
     * server (448 birthday, 449 marriage anniversary, 450 job anniversary) are mapped from them
     * where a screen needs them.
     */
    public static class FeedWishCardIds {
        // The card that holds the wish cards below
        public static final int WISH_CARD_ID = -2;
        public static final int WISH_TYPE_BIRTHDAY = -3;
        public static final int WISH_TYPE_MARRIAGE_ANNIVERSARY = -4;
        public static final int WISH_TYPE_JOB_ANNIVERSARY = -5;
    }

    /**
     * Filters of the feed filter dialog (client only).
     */
    public static class FeedFilterIds {
        // Sorting by created / modified date
        public static final int SORTING_FILTER = 1;
    }

    /**
     * Poll.pollStatus (server).
     */
    public static class PollStatus {
        public static final Integer CLOSED = 2;
    }

    /**
     * Quiz.quizStatus (server). Any other status is shown as unpublished.
     */
    public static class QuizStatus {
        public static final Integer OPEN = 1;
        public static final Integer CLOSED = 2;
    }

    /**
     * UserDetails.maritalStatusId (server).
     */
    public static class MaritalStatusIds {
        public static final Integer SINGLE = 1;
        public static final Integer MARRIED = 2;
    }

    /**
     * Status of a media file the app uploads after an appreciation (client only, kept in the
     * stored upload requests).
     */
    public static class UploadingStatus {
        public static final Integer PROCESSING = 1;
        public static final Integer FAILED = 2;
        public static final Integer SUCCESS = 3;
    }

    /**
     * ecardType of the appreciate, spot and reward configs (server). Any other type (3) offers the
     * e-cards of the selected attribute.
     */
    public static class EcardTypeId {
        public static final Integer ECARD_TYPE_NOT_AVAILABLE = 1;
        public static final Integer ECARD_TYPE_DEFAULT_ECARD = 2;
    }

    /**
     * Screen ids of /company/screenFields/{screenId} (server). The others are 10 wish, 11 profile,
     * 14 feed filters and 15 gift.
     */
    public static class ScreenFieldsIds {
        public static final int SPOT_SCREEN_ID = 9;
        public static final int APPRECIATE_SCREEN_ID = 12;
    }

    /**
     * Who a row of the voice conversation belongs to (client only).
     */
    public static class VoiceCommandsUser {
        public static final int CLIENT_USER = 1;
        public static final int SERVER_USER = 2;
        public static final int SERVER_PROGRESS = 3;
    }

    /**
     * What a user row of the voice conversation answers (client only).
     */
    public static class VoiceCommandsRequest {
        public static final int APPRECIATE_USER_REQUEST_ID = 1;
    }

    /**
     * How util.api.ApiExecutor parses a response.
     */
    public enum RequestType {
        GSONREQUEST,
        STRINGREQUEST
    }

    /**
     * The token an ADFS login hands back to the app.
     */
    public enum AdfsLoginType {
        VIA_SESSION_ID,
        VIA_REAUTH_TOKEN
    }

    /**
     * Colours of the analytics charts.
     */
    public static class Colors {
        private static final int[] COLORFUL_COLORS = {
                Color.rgb(76, 175, 80),
                Color.rgb(255, 152, 0),
                Color.rgb(33, 150, 243),
                Color.rgb(233, 30, 99),
                Color.rgb(156, 39, 176)
        };

        public static int[] getColorfulColors() {
            return COLORFUL_COLORS;
        }
    }

    /**
     * Default avatars on the image server. The server gives a user without a photo one of the
     * default_user_* images; the wall of fame shows a male, female or common avatar instead.
     * The image server is the cdn_base_url setting; VolleyAppController sets it when the app's
     * image loader is first made, before any screen shows an avatar.
     */
    public static class ImageUrls {

        private static final String[] MALE_IMAGES = {
                "images/avatars/male_1.png",
                "images/avatars/male_2.png",
                "images/avatars/male_3.png"
        };
        private static final String[] FEMALE_IMAGES = {
                "images/avatars/female_1.png",
                "images/avatars/female_2.png",
                "images/avatars/female_3.png"
        };
        private static final String COMMON_IMAGE = "images/avatars/common.png";
        private static final String[] DEFAULT_USER_IMAGES = {
                "img/default_user_thumb.png",
                "img/default_user_large.png",
                "img/default_user_original.png"
        };

        private static String imageHost = "";
        private static String[] maleImageUrls = withHost(MALE_IMAGES);
        private static String[] femaleImageUrls = withHost(FEMALE_IMAGES);

        // [0] is the photo of a user who has none
        public static String[] otherImageUrls = withHost(DEFAULT_USER_IMAGES);

        static synchronized void setImageHost(String host) {
            if (host != null && !host.equals(imageHost)) {
                imageHost = host;
                maleImageUrls = withHost(MALE_IMAGES);
                femaleImageUrls = withHost(FEMALE_IMAGES);
                otherImageUrls = withHost(DEFAULT_USER_IMAGES);
            }
        }

        public static String[] getMaleImageUrls() {
            return maleImageUrls;
        }

        public static String[] getFemaleImageUrls() {
            return femaleImageUrls;
        }

        public static String getCommonImageUrls() {
            return imageHost + COMMON_IMAGE;
        }

        private static String[] withHost(String[] paths) {
            String[] urls = new String[paths.length];
            for (int i = 0; i < paths.length; i++) {
                urls[i] = imageHost + paths[i];
            }
            return urls;
        }
    }
}
