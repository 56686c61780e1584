/* Stand-in for the MobTech SMS SDK, written for this project: result type of the token check (the stand-in never sends one). */
package cn.smssdk.wrapper;

public class TokenVerifyResult {
}
