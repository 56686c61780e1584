package com.lorbera.klnmy.api;

/**
 * A new need (PriceService/API_publishBuyInfoNew); the screen now publishes through the 3333 service and only creates it.
 */
public class publishXuQiuRequest {
}
