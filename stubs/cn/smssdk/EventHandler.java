// Stand-in for MobTech SMSSDK's EventHandler: receives the results of SMSSDK calls.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
