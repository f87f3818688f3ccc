/*
 * Holds a MessageLiveData for scanned bitmaps and a DocumentsViewModel for one activity. addBitmap
 * posts each Bitmap to that MessageLiveData. The Factory's obtain fetches the activity-scoped
 * instance and assigns it a new DocumentsViewModel built with the current session's API token.
 */
package app.viewmodel;

import contracts.DocumentsViewModel;
import app.documents3.DocumentsViewModel2;
import app.ui.MessageLiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bridaren.shared.MyMobility;

public final class ScanViewModel extends ViewModel {
    public DocumentsViewModel documents;
    private MessageLiveData bitmapStore = new MessageLiveData();
    public static final Factory factory = new Factory(null);
    public final MessageLiveData getBitmapStore() {
        return this.bitmapStore;
    }
    public final void setDocuments(DocumentsViewModel documents) {
        this.documents = documents;
    }
    public final void addBitmap(Bitmap bmp) {
        this.bitmapStore.postValue(bmp);
    }

    public static final class Factory {
        public final ScanViewModel obtain(FragmentActivity activity) {
            ScanViewModel vm = (ScanViewModel) new ViewModelProvider(activity).get(ScanViewModel.class);
            // The token is read on every call, so a later obtain picks up a changed session, and
            // the documents field is overwritten each time.
            String apiKey = MyMobility.getSession().getApiToken();
            DocumentsViewModel documents = DocumentsViewModel2.Factory.create(apiKey, false);
            vm.setDocuments(documents);
            return vm;
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
