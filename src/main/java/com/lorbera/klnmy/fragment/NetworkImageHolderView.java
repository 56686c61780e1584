/*
 * Declares a package-private interface that has no members.
 */
package com.lorbera.klnmy.fragment;

interface NetworkImageHolderView {
}
