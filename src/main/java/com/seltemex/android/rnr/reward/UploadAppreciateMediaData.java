/*
 * Runs media uploads as a background service and keeps a stored list of each upload's state so
 * listeners can show it. Each intent carries a serialized request; videos over the size limit are
 * compressed first, and compression success, failure or a thrown exception all lead to
 * uploadAppreciateMediaData. That method marks the request PROCESSING, then SUCCESS or FAILED from
 * the Appreciate callback. After each state change the request is merged into the
 * preference-backed list, keyed by its first feed id, and a local broadcast tells listeners to
 * reread it. The two static store methods share the class lock, so their read-modify-write cycles
 * on that list do not interleave with each other.
 */
package com.seltemex.android.rnr.reward;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.seltemex.android.rnr.MyperksApplication;
import com.seltemex.android.rnr.model.AppreicateFileInfoRequest;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.MediaUtil;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.api.Appreciate;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * IntentService hands intents to onHandleIntent one at a time on its worker thread; the Appreciate
 * field is created once in onCreate and reused for every intent this instance handles.
 */
public class UploadAppreciateMediaData extends IntentService {
    private static final String TAG = "UploadAppreciateMediaData";
    private Appreciate appreciate;

    /**
     * The name goes to IntentService, which uses it to name its worker thread.
     */
    public UploadAppreciateMediaData(String name) {
        super(name);
    }

    /**
     * The system creates services through a no-argument constructor, so this one is needed; it
     * uses TAG as the worker name.
     */
    public UploadAppreciateMediaData() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built before any intent is handled; the null check in onHandleIntent guards against it
        // being absent.
        appreciate = new Appreciate();
        Logger.e(TAG, "onCreate");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The Activity from the application is the Context passed to every store and broadcast
        // call below.
        MyperksApplication application = (MyperksApplication) getApplicationContext();
        Activity activity = application.getActivity();
        // The request travels as a Serializable extra under the key "name"; if that extra is
        // missing the result is null and the intent is only logged.
        AppreicateFileInfoRequest request = (AppreicateFileInfoRequest) intent.getSerializableExtra("name");

        if (appreciate != null) {
            if (request != null) {
                // media type 852 is video; videos larger than 15 MB are compressed before upload
                if (request.getFileInfo().getMediaType().equals(852)) {
                    // The limit is 15 × 1024 × 1024 = 15,728,640 bytes; the test is strictly
                    // greater, so a file of exactly that size uploads uncompressed, and a null
                    // file also skips compression.
                    if (request.getFile() != null && request.getFile().length() > 1.572864E07) {
                        // Only the compression callbacks start the upload on this path.
                        compressVideo(activity, request);
                    } else {
                        uploadAppreciateMediaData(activity, request);
                    }

                } else {
                    uploadAppreciateMediaData(activity, request);
                }
            } else {
                Logger.e(TAG, "appreciate request is null");
            }
        } else {
            Logger.e(TAG, "appreciate is null");
        }
    }

    private void uploadAppreciateMediaData(final Activity activity, final AppreicateFileInfoRequest request) {
        // Storing and broadcasting PROCESSING before the network call lets listeners show the
        // upload at once; each callback then overwrites it with SUCCESS or FAILED, again stored
        // before broadcasting so receivers read the new state.
        request.setUploadingStatus(Constants.UploadingStatus.PROCESSING);
        UploadAppreciateMediaData.storeUploadingAppreciateMediaFileRequest(activity, request);
        UploadAppreciateMediaData.sendUplaodingStatusOnHomeFragment(activity);
        appreciate.uploadAppreciateMediaData(activity, request,
                new Appreciate.SubmitMonetaryPraiseListener() {

                    @Override
                    public void success(String response) {
                        request.setUploadingStatus(Constants.UploadingStatus.SUCCESS);
                        UploadAppreciateMediaData.storeUploadingAppreciateMediaFileRequest(activity, request);
                        UploadAppreciateMediaData.sendUplaodingStatusOnHomeFragment(activity);
                    }

                    @Override
                    public void onError(int errorCode, String error) {
                        Logger.e(TAG, "error code is " + errorCode + " message is " + error);
                        // A failed upload stays in the stored list with FAILED status instead of
                        // being removed.
                        request.setUploadingStatus(Constants.UploadingStatus.FAILED);
                        UploadAppreciateMediaData.storeUploadingAppreciateMediaFileRequest(activity, request);
                        UploadAppreciateMediaData.sendUplaodingStatusOnHomeFragment(activity);
                    }
                });
    }


    /**
     * Compresses the local video to a new file, then uploads; every ending (success, failure, or
     * an exception while starting) calls uploadAppreciateMediaData. The return value is null on
     * every path.
     */
    private String compressVideo(final Activity activity, final AppreicateFileInfoRequest request) {
        // The output path is a fixed prefix, a per-call time value and the file type, so each
        // compression writes to its own path.
        final String destPath = "/storage/emulated/0/download/instapat" + System.nanoTime() + request.getFileInfo().getFileType();


        try {
            // MediaUtil resolves the stored device URI string to a file path; if that or starting
            // compression throws, the catch block uploads without compression.
            VideoCompress.compressVideoLow(MediaUtil.getFilePath(activity, Uri.parse(request.getDeviceLocalUri())),
                    destPath, new VideoCompress.CompressListener() {
                        @Override
                        public void onStart() {
                            Logger.e(TAG, "Compression start");
                            // The compression flag is stored and broadcast so listeners can show
                            // that compression is under way.
                            request.setCompressionStatus(true);
                            UploadAppreciateMediaData.storeUploadingAppreciateMediaFileRequest(activity, request);
                            UploadAppreciateMediaData.sendUplaodingStatusOnHomeFragment(activity);
                        }

                        @Override
                        public void onSuccess() {
                            Logger.e(TAG, "Compressed successfully");
                            // The output file is recorded on the request before the upload is
                            // started with it.
                            request.setCompressedVideoFile(new File(destPath));
                            request.setCompressionStatus(false);
                            UploadAppreciateMediaData.storeUploadingAppreciateMediaFileRequest(activity, request);
                            UploadAppreciateMediaData.sendUplaodingStatusOnHomeFragment(activity);
                            uploadAppreciateMediaData(activity, request);
                        }

                        @Override
                        public void onFail() {
                            Logger.e(TAG, "Compression failed");
                            // Falls back to uploading the original; no broadcast here, but
                            // uploadAppreciateMediaData broadcasts PROCESSING right after storing.
                            request.setCompressionStatus(false);
                            UploadAppreciateMediaData.storeUploadingAppreciateMediaFileRequest(activity, request);
                            uploadAppreciateMediaData(activity, request);
                        }

                        @Override
                        public void onProgress(float percent) {

                        }
                    });
        } catch (Exception e) {
            Logger.e(TAG, "getDeviceLocalUri() " + e);
            // Clears the compression flag set in onStart, if it ran, before uploading the
            // uncompressed file.
            request.setCompressionStatus(false);
            UploadAppreciateMediaData.storeUploadingAppreciateMediaFileRequest(activity, request);
            uploadAppreciateMediaData(activity, request);
        }
        return null;
    }

    /**
     * Merges the request into the stored list by first feed id: it updates a matching entry,
     * appends a new one, or creates the list when none is stored.
     */
    public static synchronized void storeUploadingAppreciateMediaFileRequest(Activity activity, AppreicateFileInfoRequest request) {
        List<AppreicateFileInfoRequest> appreicateFileInfoRequests = PrefUtils.getUploadAppreciateMediaFileRequestInList(activity);

        if (appreicateFileInfoRequests != null) {
            if (!appreicateFileInfoRequests.isEmpty()) {
                for (AppreicateFileInfoRequest request1 : appreicateFileInfoRequests) {
                    // Only the uploading status and compression flag are copied, so other fields
                    // of the stored entry, such as progress from
                    // storeUploadingAppreciateMediaProgress, keep their values.
                    if (request1.getFeedId().get(0).equals(request.getFeedId().get(0))) {
                        request1.setUploadingStatus(request.getUploadingStatus());
                        request1.setCompressionStatus(request.isCompressionStatus());
                        PrefUtils.storeUploadAppreciateMediaFileRequestInList(activity, appreicateFileInfoRequests);
                        Logger.e(TAG, "exist request is updated " + PrefUtils
                                .getUploadAppreciateMediaFileRequestInList(activity).size());
                        break;
                    }

                    // checkRequestExist rereads the stored list; if the request matches a later
                    // entry, the loop continues until it reaches that entry. For stored ids [A,
                    // B], request B skips A and then updates B; request C fails at A and is
                    // appended, giving [A, B, C]. The break right after add ends the loop before
                    // it iterates over the list it just changed.
                    if (checkRequestExist(activity, request)) {
                        continue;
                    } else {
                        Logger.e(TAG," appreicateFileInfoRequest1 feedid is :"+request1.getFeedId()+" appreicateFileInfoRequest feed id is "
                                +request.getFeedId().get(0));
                        // Request Not Exist
                        appreicateFileInfoRequests.add(request);
                        PrefUtils.storeUploadAppreciateMediaFileRequestInList(activity, appreicateFileInfoRequests);
                        Logger.e(TAG, "List already exist now New request is added " + PrefUtils
                                .getUploadAppreciateMediaFileRequestInList(activity).size());
                        break;
                    }
                }
            } else {
                // An empty stored list simply receives the request as its first entry.
                appreicateFileInfoRequests.add(request);
                PrefUtils.storeUploadAppreciateMediaFileRequestInList(activity, appreicateFileInfoRequests);
                Logger.e(TAG, "List already exist but empty ,now New request is added " + PrefUtils
                        .getUploadAppreciateMediaFileRequestInList(activity).size());
            }
        } else {
            // Request Not Exist
            List<AppreicateFileInfoRequest> newAppreciateRequestList = new ArrayList<>();
            newAppreciateRequestList.add(request);
            PrefUtils.storeUploadAppreciateMediaFileRequestInList(activity, newAppreciateRequestList);
            Logger.e(TAG, "New request is added " + PrefUtils
                    .getUploadAppreciateMediaFileRequestInList(activity).size());
        }
    }

    /**
     * Deletes the stored entry whose first feed id matches and saves the shortened list; nothing
     * happens if either argument is null or no entry matches.
     */
    private void removeUplaodingRequest(Activity activity, AppreicateFileInfoRequest requestInfo) {
        if (activity != null && requestInfo != null) {
            List<AppreicateFileInfoRequest> appreicateFileInfoRequests = PrefUtils.getUploadAppreciateMediaFileRequestInList(activity);
            if (appreicateFileInfoRequests != null && !appreicateFileInfoRequests.isEmpty()) {
                for (AppreicateFileInfoRequest request : appreicateFileInfoRequests) {
                    if (request.getFeedId().get(0).equals(requestInfo.getFeedId().get(0))) {

                        Logger.e(TAG, "before request is removed " + PrefUtils
                                .getUploadAppreciateMediaFileRequestInList(activity).size());
                        // The break right after remove ends the loop before it iterates over the
                        // changed list, so at most one entry is removed.
                        boolean status = appreicateFileInfoRequests.remove(request);
                        PrefUtils.storeUploadAppreciateMediaFileRequestInList(activity, appreicateFileInfoRequests);
                        Logger.e(TAG, "request is removed " + status + PrefUtils
                                .getUploadAppreciateMediaFileRequestInList(activity).size());
                        break;
                    }
                }
            }
        }
    }

    public static void sendUplaodingStatusOnHomeFragment(Activity activity) {
        // The broadcast carries no extras; receivers learn the new state by rereading the stored
        // list.
        Intent localIntent = new Intent("UPLOADING_MEDIA_FILE_STATUS");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(localIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Copies only the upload progress onto an existing entry with the same first feed id; a
     * request not yet in the list is ignored, not added.
     */
    public static synchronized void storeUploadingAppreciateMediaProgress(Activity activity, AppreicateFileInfoRequest request) {
        List<AppreicateFileInfoRequest> appreicateFileInfoRequests = PrefUtils.getUploadAppreciateMediaFileRequestInList(activity);
        if (appreicateFileInfoRequests != null && !appreicateFileInfoRequests.isEmpty()) {
            for (AppreicateFileInfoRequest request1 : appreicateFileInfoRequests) {
                if (request1.getFeedId().get(0).equals(request.getFeedId().get(0))) {
                    request1.setUplaodProgress(request.getUplaodProgress());
                    PrefUtils.storeUploadAppreciateMediaFileRequestInList(activity, appreicateFileInfoRequests);
                    Logger.e("storeUploadingAppreciateMediaProgress", "exist request is updated " + PrefUtils
                            .getUploadAppreciateMediaFileRequestInList(activity).size());
                    break;
                }
            }
        }

    }

    /**
     * Reads the stored list fresh on each call and returns true if any entry's first feed id
     * matches; null arguments or a null or empty list give false.
     */
    private static boolean checkRequestExist(Activity activity, AppreicateFileInfoRequest requestInfo) {
        if (activity != null && requestInfo != null) {
            List<AppreicateFileInfoRequest> appreicateFileInfoRequests = PrefUtils.getUploadAppreciateMediaFileRequestInList(activity);
            if (appreicateFileInfoRequests != null && !appreicateFileInfoRequests.isEmpty()) {
                for (AppreicateFileInfoRequest request : appreicateFileInfoRequests) {
                    if (request.getFeedId().get(0).equals(requestInfo.getFeedId().get(0))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
