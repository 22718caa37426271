package com.seltemex.android.rnr.model.Bean;

/**
 * Reply of the profile picture upload. Nothing in it is read: a successful call is all the
 * caller needs.
 */
public class ImageUploadResponse {

}
