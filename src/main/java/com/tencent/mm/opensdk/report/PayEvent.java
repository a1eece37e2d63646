package com.tencent.mm.opensdk.report;

import org.json.JSONObject;

/**
 * One pay event to report; null from toJson leaves it out of the upload.
 */
public interface PayEvent {

    JSONObject toJson();
}
