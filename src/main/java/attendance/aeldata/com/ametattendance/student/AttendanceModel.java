/*
 * One student row parsed from the attendance list response. checkStatus exposes the aflag field as
 * a bindable property, so checkbox changes reach bound views.
 */
package attendance.aeldata.com.ametattendance.student;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import attendance.aeldata.com.ametattendance.BR;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttendanceModel extends BaseObservable implements Serializable {

    @Bindable
    public boolean getCheckStatus() {
        return flag;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.flag = checkStatus;
        // Refreshes every view bound to this model's checkStatus.
        notifyPropertyChanged(BR.checkStatus);
    }

    @SerializedName("rollno")
    public String rollNo;
    @SerializedName("rollnocode")
    public String rollNoCode;
    @SerializedName("name")
    public String name;
    @SerializedName("aflag")
    public boolean flag;
}
