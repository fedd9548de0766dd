/*
 * Pairs a DataResponse with the tag string of the request it answers, so a consumer of several
 * responses can tell them apart. The constructor takes the tag first and the response second, and
 * both can be replaced later through setters.
 */
package com.solrafen.eden_app.bean;

public class MultDataResponse {
    private DataResponse dataResponse;
    private String requestTag;

    public MultDataResponse(String requestTag,DataResponse dataResponse) {
        this.requestTag = requestTag;
        this.dataResponse = dataResponse;
    }

    public DataResponse getDataResponse() {
        return dataResponse;
    }

    public void setDataResponse(DataResponse dataResponse) {
        this.dataResponse = dataResponse;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    @Override
    public String toString() {
        return "MultDataResponse{" +
                "dataResponse=" + dataResponse +
                ", requestTag='" + requestTag + '\'' +
                '}';
    }
}
