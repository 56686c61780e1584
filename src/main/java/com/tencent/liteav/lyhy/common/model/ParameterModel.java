package com.tencent.liteav.lyhy.common.model;

/**
 * The meeting module's name for one part of a multipart upload; the app's ParameterModel does the
 * work.
 */
public class ParameterModel extends com.lorbera.klnmy.http.ParameterModel {
}
