/*
 * Runnable wrapper that checks a saved ticket by passing it to FragmentProgram.startLoginCheck, so
 * the check can be scheduled like any other task.
 */
package unnamed;

import com.brimeria.gzhwskd.activity.FragmentProgram;

/**
 * 授权：用本地保存的ticket向服务器检测登录
 */
public class TicketVerifyTask implements Runnable {
    public final FragmentProgram program;
    public final String ticket;

    public TicketVerifyTask(FragmentProgram program, String ticket) {
        this.program = program;
        this.ticket = ticket;
    }

    @Override
    public void run() {
        FragmentProgram.startLoginCheck(program, ticket);
    }
}
