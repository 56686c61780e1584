package com.lorbera.klnmy.http.requestBean;

/**
 * One service offer (SaleService/API_getSaleDetails); no screen fills it.
 */
public class GetSheHuiFuwuDetailRequest {
}
