/*
 * Empty base type; Mod extends it and declares all of its own state.
 */
package com.lorbera.klnmy.model;

public class BaseModel {
}
