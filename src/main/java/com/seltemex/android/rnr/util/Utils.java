package com.seltemex.android.rnr.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.seltemex.android.rnr.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    private static final String TAG = "Utils";

    // Dates the user picks in the filters, e.g. 05-03-2019
    private static final String DATE_FORMAT = "dd-MM-yyyy";

    // A mention in a comment: @[Name](userId)
    private static final Pattern MENTION = Pattern.compile("@\\[([^\\]]+)\\]\\((\\d+)\\)");

    // A placeholder of a notification text: {fieldName}
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)\\}");

    private static final String SEE_MORE = "See More";
    private static final String SEE_LESS = "See Less";

    /**
     * Shows each mention of a comment as the user's name, in blue; tapping it opens that user's
     * profile. The TextView needs LinkMovementMethod for the taps.
     */
    public static CharSequence processMentions(String text, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text == null) {
            return builder;
        }
        Matcher matcher = MENTION.matcher(text);
        int last = 0;
        while (matcher.find()) {
            builder.append(text, last, matcher.start());
            String name = matcher.group(1);
            int start = builder.length();
            builder.append(name);
            try {
                long userId = Long.parseLong(matcher.group(2));
                builder.setSpan(Methods.showBlueProfileSpan(userId, true, context), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException e) {
                Logger.e(TAG, "" + e);
            }
            last = matcher.end();
        }
        builder.append(text, last, text.length());
        return builder;
    }

    /**
     * The fields of a bean by name, each with its value as text (read through its getter where it
     * has one). Fields without a value are left out. Null for a null bean.
     */
    public static HashMap<String, String> ConvertObjectToMap(Object object) {
        if (object == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isSynthetic() || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value = readField(object, field);
            if (value != null) {
                map.put(field.getName(), String.valueOf(value));
            }
        }
        return map;
    }

    private static Object readField(Object object, Field field) {
        String name = field.getName();
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                Method getter = object.getClass().getMethod(prefix + suffix);
                return getter.invoke(object);
            } catch (NoSuchMethodException e) {
                // try the next prefix, then the field itself
            } catch (Exception e) {
                Logger.e(TAG, "" + e);
            }
        }
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            Logger.e(TAG, "" + e);
            return null;
        }
    }

    /**
     * Fills the placeholders of a notification text, e.g. "{fromUser} appreciated you" with the
     * value of fromUser. The result is HTML; a placeholder without a value is left empty.
     */
    public static String composeNotificationTitle(String postUrl, HashMap<String, String> placeholders) {
        Matcher matcher = PLACEHOLDER.matcher(postUrl);
        StringBuffer title = new StringBuffer();
        while (matcher.find()) {
            String value = placeholders.get(matcher.group(1));
            matcher.appendReplacement(title, Matcher.quoteReplacement(value == null ? "" : TextUtils.htmlEncode(value)));
        }
        matcher.appendTail(title);
        return title.toString();
    }

    /**
     * A reward line of the wall of fame, as HTML: the reward's name, who awarded it and when.
     */
    public static String wallOfFameAwardedString(Context context, String rewardName, String awardedByName, String date) {
        return "<b>" + TextUtils.htmlEncode(rewardName) + "</b> awarded by <b>"
                + TextUtils.htmlEncode(awardedByName) + "</b>"
                + (TextUtils.isEmpty(date) ? "" : " on " + TextUtils.htmlEncode(date));
    }

    public static String getDateInFormat(long timeInMillis) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(timeInMillis));
    }

    /**
     * The time in milliseconds of a date written by getDateInFormat.
     */
    public static Long getDate(String date) throws ParseException {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date).getTime();
    }

    /**
     * The name of the file behind a picked or recorded Uri, or null.
     */
    public static String getFileName(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        String name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                        if (name != null) {
                            return name;
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.getLastPathSegment();
    }

    public static String getAudioFileSizeInFormat(Context context, Uri uri) {
        return Formatter.formatShortFileSize(context, getFileSize(context, uri));
    }

    public static String getVideoFileSizeInFormat(Context context, Uri uri) {
        return Formatter.formatShortFileSize(context, getFileSize(context, uri));
    }

    public static double getAudioFileSizeInByte(Context context, Uri uri) {
        return getFileSize(context, uri);
    }

    public static double getVideoFileSizeInByte(Context context, Uri uri) {
        return getFileSize(context, uri);
    }

    public static File getVideoFile(Context context, Uri uri) {
        return new File(MediaUtil.getFilePath(context, uri));
    }

    public static File getAudioFile(Context context, Uri uri) {
        return new File(MediaUtil.getFilePath(context, uri));
    }

    /**
     * The size in bytes of the file behind a picked or recorded Uri. Throws when it can't be read.
     */
    private static long getFileSize(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        return cursor.getLong(0);
                    }
                } finally {
                    cursor.close();
                }
            }
            throw new IllegalArgumentException("no size for " + uri);
        }
        File file = new File(uri.getPath());
        if (!file.exists()) {
            throw new IllegalArgumentException("no file " + file);
        }
        return file.length();
    }

    /**
     * With viewMore, cuts the text of the TextView to maxLines lines followed by expandText; a tap
     * on it shows the whole text followed by "See Less", which cuts it again. Without viewMore the
     * whole text is shown followed by expandText, which cuts it.
     */
    public static void makeTextViewResizable(TextView textView, int maxLines, String expandText, boolean viewMore) {
        CharSequence fullText = textView.getText();
        if (viewMore) {
            collapse(textView, fullText, maxLines, expandText);
        } else {
            expand(textView, fullText, maxLines, expandText);
        }
    }

    private static void collapse(final TextView textView, final CharSequence fullText, final int maxLines, final String expandText) {
        textView.setText(fullText);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Layout layout = textView.getLayout();
                if (layout == null || maxLines <= 0 || textView.getLineCount() <= maxLines) {
                    return;
                }
                // Room for "... " and the link on the last line shown
                int end = Math.max(0, layout.getLineEnd(maxLines - 1) - expandText.length() - 4);
                SpannableStringBuilder text = new SpannableStringBuilder(fullText.subSequence(0, end));
                text.append("... ");
                appendLink(text, expandText, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        expand(textView, fullText, maxLines, SEE_LESS);
                    }
                });
                textView.setText(text);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    private static void expand(final TextView textView, final CharSequence fullText, final int maxLines, String collapseText) {
        SpannableStringBuilder text = new SpannableStringBuilder(fullText);
        text.append(" ");
        appendLink(text, collapseText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collapse(textView, fullText, maxLines, SEE_MORE);
            }
        });
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void appendLink(SpannableStringBuilder text, String link, final View.OnClickListener listener) {
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setButtonTint(Button button) {
        ColorFromAPI.setButtonTintColor(button);
    }

    public static void setFloatingColor(FloatingActionButton button) {
        button.setBackgroundTintList(ColorStateList.valueOf(brandColor(button.getContext())));
    }

    /**
     * Checked radio buttons and check boxes take the brand colour.
     */
    public static void setCompoundColor(CompoundButton button) {
        int[][] states = {
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        int[] colors = {
                brandColor(button.getContext()),
                ContextCompat.getColor(button.getContext(), R.color.follow_light_gray)
        };
        CompoundButtonCompat.setButtonTintList(button, new ColorStateList(states, colors));
    }

    // The company's brand colour, or the app's own while no theme has been loaded
    private static int brandColor(Context context) {
        int color = ColorFromAPI.brandColorCode(context);
        return color != 0 ? color : ContextCompat.getColor(context, R.color.primary_3);
    }

    /**
     * SHA-512 of the password, as lower-case hex.
     */
    public static String get_SHA_512_SecurePassword(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            return toHex(md.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, "" + e);
            return null;
        }
    }

    /**
     * The password of a single user module login: the SHA-512 of the password and the company's
     * salt, signed (HMAC-SHA512) with the server token of this login, as lower-case hex.
     */
    public static String passwordEncrypt(String password, String salt, String serverToken) throws Exception {
        String saltedPassword = get_SHA_512_SecurePassword(password + salt);
        Mac mac = Mac.getInstance("HmacSHA512");
        mac.init(new SecretKeySpec(serverToken.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
        return toHex(mac.doFinal(saltedPassword.getBytes(StandardCharsets.UTF_8)));
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * The bars of the recognizer of voice commands; they start moving at once.
     */
    public static void setProgressColor(Activity activity, RecognitionProgressView recognitionProgressView) {
        styleProgressView(activity, recognitionProgressView);
        recognitionProgressView.play();
    }

    /**
     * The bars of the recognizer of the spoken message; they move once the message is dictated.
     */
    public static void setMessageProgressColor(Activity activity, RecognitionProgressView recognitionProgressView) {
        styleProgressView(activity, recognitionProgressView);
    }

    private static void styleProgressView(Activity activity, RecognitionProgressView recognitionProgressView) {
        int[] colors = {
                ContextCompat.getColor(activity, R.color.accent),
                ContextCompat.getColor(activity, R.color.accent_1),
                ContextCompat.getColor(activity, R.color.accent_3),
                ContextCompat.getColor(activity, R.color.accent_2),
                ContextCompat.getColor(activity, R.color.app_default_color)
        };
        recognitionProgressView.setColors(colors);
        recognitionProgressView.setBarMaxHeightsInDp(new int[]{20, 24, 18, 23, 16});
        recognitionProgressView.setCircleRadiusInDp(4);
        recognitionProgressView.setSpacingInDp(2);
        recognitionProgressView.setIdleStateAmplitudeInDp(2);
        recognitionProgressView.setRotationRadiusInDp(10);
    }
}
