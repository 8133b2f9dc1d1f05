/*
 * Timer task that closes a tip dialog and shuts down its timer in a single run.
 */
package unnamed;

import com.brimeria.gzhwskd.activity.ClassTools;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时结束时消除提示弹窗并停止计时器。Dialog.dismiss 在其他线程调用时会转到弹窗的UI线程执行。
 */
public class DismissTask extends TimerTask {
    public final QMUITipDialog tipDialog;
    public final Timer timer;

    public DismissTask(ClassTools classTools, QMUITipDialog tipDialog, Timer timer) {
        this.tipDialog = tipDialog;
        this.timer = timer;
    }

    @Override
    public void run() {
        tipDialog.dismiss();
        // Cancelling from inside run makes this the timer's last task, so its background thread
        // ends instead of waiting for more work.
        timer.cancel();
    }
}
