package com.lorbera.klnmy.http.requestBean;

/**
 * One page of needs with the list's filters: the same filters as a page of service offers.
 */
public class GetSheHuiXuqiuRequest extends GetSheHuiFuwuRequest {
}
