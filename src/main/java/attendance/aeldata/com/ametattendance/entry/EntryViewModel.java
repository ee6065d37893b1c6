/*
 * Handles the entry screen's choices of period and continuous hours, and starts the server check.
 * Choosing a period or toggling the box updates the EntryModel and rebuilds the list of allowed
 * hour counts. The activity stores the chosen count with setContinuousHour before calling
 * onSubmit, which hands a new EntryStatusModel to EntryRepository. reviewConfirmation shows the
 * dialog used when every period is taken.
 */
package attendance.aeldata.com.ametattendance.entry;

import android.content.Context;

import attendance.aeldata.com.ametattendance.dialog.UserConfirmationDialog;
import attendance.aeldata.com.ametattendance.dialog.UserConfirmationDialogCallback;
import attendance.aeldata.com.ametattendance.dialog.UserConfirmationModel;
import attendance.aeldata.com.ametattendance.utils.NetworkCallback;

import java.util.ArrayList;

public class EntryViewModel implements EntryListener {
    private EntryModel entryModel;
    private NetworkCallback<EntryStatusModel> callback;
    private EntryRepository entryRepository;
    public String userId;

    public EntryViewModel(EntryModel entryModel,String userId, NetworkCallback<EntryStatusModel> callback) {
        this.entryModel = entryModel;
        this.userId = userId;
        this.callback = callback;
        entryRepository = new EntryRepository();
    }

    @Override
    public void onPeriodSelected(int id, EntryModel model) {
        // id is a zero-based index, so id 0 becomes period "1". id 6 is period 7, the last one,
        // which leaves no room for a following hour, so the continuous option is unchecked and
        // hidden.
        model.period = (id+1)+"";
        if (id == 6){
            model.checkContinuous.set(false);
            model.visibleCheckContinuous.set(false);
        }else {
            model.visibleCheckContinuous.set(true);
            setHourEntries();
        }
    }

    @Override
    public void onContinuousHourChecked(boolean checked, EntryModel model) {
        model.checkContinuous.set(checked);
        setHourEntries();
    }

    private void setHourEntries(){
        // Works on this view model's own entryModel. When the box is unchecked, the previous hour
        // list is left as it is.
        if (entryModel.checkContinuous.get()){
            ArrayList<String> hours = new ArrayList<>();
            // Example: period 5 gives start 6, which adds "2" and then "3" before start passes 7,
            // so the choices reach period 7 at most.
            int start = Integer.parseInt(entryModel.period)+1;
            int i = 2;
            // at most 4 continuous hours, never past period 7
            while(start <= 7 && i < 5){
                hours.add(i+"");
                i++;
                start++;
            }
            entryModel.noOfHours.set(hours);
        }
    }

    public void onSubmit(){
        EntryStatusModel statusModel = new EntryStatusModel();
        statusModel.userId = userId;
        entryRepository.getAttendanceTakenStatus(statusModel,entryModel,callback);
    }

    public void setContinuousHour(Object object){
        // The spinner item's text is parsed, so "3" gives 3. With the box unchecked or no
        // selection, the count is 1.
        if (object != null && entryModel.checkContinuous.get()){
            this.entryModel.continuousHour = Integer.parseInt(object.toString());
        }else{
            this.entryModel.continuousHour = 1;
        }
    }

    public void reviewConfirmation(Context context, UserConfirmationDialogCallback callback){
        UserConfirmationModel model = new UserConfirmationModel();
        model.message = "Attendance already submitted. Do you want to review?";
        model.okBtnText = "Review";
        model.cancelBtnText = "Cancel";
        model.key = "review";
        new UserConfirmationDialog(context, callback,model).show();
    }

    public EntryModel getEntryModel() {
        return entryModel;
    }
}
