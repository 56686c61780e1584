/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.lorbera.klnmy.http.resultBean;

public class HttpResultForPage {
}
