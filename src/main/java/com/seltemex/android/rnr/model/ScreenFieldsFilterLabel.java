/*
 * Maps a JSON object whose keys are the strings "275" through "281" onto seven fields, using
 * Gson's SerializedName. Each field has its own nested type, and every one of these types is an
 * empty subclass of ScreenFields, so each entry carries the same id, name, required and editable
 * values. A key that is missing from the JSON leaves its field null, so any of the seven getters
 * can return null.
 */
package com.seltemex.android.rnr.model;

import com.google.gson.annotations.SerializedName;

public class ScreenFieldsFilterLabel {

    /**
     * SerializedName is needed because the field name differs from the JSON key; without it Gson
     * would match the key "_$275" instead of "275".
     */
    @SerializedName("275")
    private _$275Bean _$275;
    @SerializedName("276")
    private _$276Bean _$276;
    @SerializedName("277")
    private _$277Bean _$277;
    @SerializedName("278")
    private _$278Bean _$278;
    @SerializedName("279")
    private _$279Bean _$279;
    @SerializedName("280")
    private _$280Bean _$280;
    @SerializedName("281")
    private _$281Bean _$281;

    public _$275Bean get_$275() {
        return _$275;
    }

    public void set_$275(_$275Bean _$275) {
        this._$275 = _$275;
    }

    public _$276Bean get_$276() {
        return _$276;
    }

    public void set_$276(_$276Bean _$276) {
        this._$276 = _$276;
    }

    public _$277Bean get_$277() {
        return _$277;
    }

    public void set_$277(_$277Bean _$277) {
        this._$277 = _$277;
    }

    public _$278Bean get_$278() {
        return _$278;
    }

    public void set_$278(_$278Bean _$278) {
        this._$278 = _$278;
    }

    public _$279Bean get_$279() {
        return _$279;
    }

    public void set_$279(_$279Bean _$279) {
        this._$279 = _$279;
    }

    public _$280Bean get_$280() {
        return _$280;
    }

    public _$281Bean get_$281() {
        return _$281;
    }

    public void set_$281(_$281Bean _$281) {
        this._$281 = _$281;
    }

    /**
     * This setter sits after the 281 accessors but still writes only _$280.
     */
    public void set_$280(_$280Bean _$280) {
        this._$280 = _$280;
    }

    /**
     * Each nested bean adds no members to ScreenFields. They differ only in type, so a value from
     * one key cannot be assigned to a field typed for another key.
     */
    public static class _$281Bean extends ScreenFields {
    }

    public static class _$280Bean extends ScreenFields {
    }

    public static class _$279Bean extends ScreenFields {
    }

    public static class _$278Bean extends ScreenFields {
    }

    public static class _$277Bean extends ScreenFields {
    }

    public static class _$276Bean extends ScreenFields {
    }

    public static class _$275Bean extends ScreenFields {
    }
}
