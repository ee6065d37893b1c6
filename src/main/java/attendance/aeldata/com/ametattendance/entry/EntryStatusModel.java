/*
 * Summary of the attendance-taken check. takenStatus is set if any period is taken, and
 * staffStatus and reviewStatus hold only if every period passes; it also carries a message and the
 * user id.
 */
package attendance.aeldata.com.ametattendance.entry;

public class EntryStatusModel {
    public String message,userId;
    public boolean takenStatus, staffStatus, reviewStatus;

    @Override
    public String toString() {
        return "EntryStatusModel{" +
                ", message='" + message + '\'' +
                ", takenStatus=" + takenStatus +
                ", staffStatus=" + staffStatus +
                ", reviewStatus=" + reviewStatus +
                '}';
    }
}
