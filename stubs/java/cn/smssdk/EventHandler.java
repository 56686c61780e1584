/* Stand-in for the MobTech SMS SDK, written for this project: hears the outcome of SMS requests. */
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
