package com.seltemex.android.store.ui_components;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Html.fromHtml hands the tags it does not know to this handler: lists. Each item of a <ul> starts
 * a new line with a bullet, each item of an <ol> with its number ("1. ", "2. ", ...). Used for the
 * server's HTML texts in the store and in the app (rnr.util.MyTagHandler extends this class).
 */
public class MyTagHandler implements Html.TagHandler {

    private static final String BULLET = "\u2022 ";

    // One entry per open list: 0 for a <ul>, else the number of the next <ol> item
    private final Deque<Integer> lists = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("ul".equalsIgnoreCase(tag)) {
            if (opening) {
                lists.push(0);
            } else if (!lists.isEmpty()) {
                lists.pop();
                newLine(output);
            }
        } else if ("ol".equalsIgnoreCase(tag)) {
            if (opening) {
                lists.push(1);
            } else if (!lists.isEmpty()) {
                lists.pop();
                newLine(output);
            }
        } else if ("li".equalsIgnoreCase(tag)) {
            if (opening) {
                newLine(output);
                int next = lists.isEmpty() ? 0 : lists.peek();
                if (next > 0) {
                    lists.pop();
                    lists.push(next + 1);
                    output.append(String.valueOf(next)).append(". ");
                } else {
                    output.append(BULLET);
                }
            } else {
                newLine(output);
            }
        }
    }

    // Starts a new line unless the text is empty or already ends with one
    private static void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
        }
    }
}
