/*
 * Keeps export results as LiveData for observers. pdfPath and imagePath receive file paths through
 * the post methods, and postFinished sets finished to true. The Factory fetches the
 * activity-scoped instance from a ViewModelProvider and attaches a new DocumentsViewModel built
 * from the given API key each time create runs. Values go through postValue, so they may be posted
 * from any thread and reach observers later on the main thread.
 */
package app.viewmodel;

import contracts.DocumentsViewModel;
import app.documents3.DocumentsViewModel2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ExportViewModel extends ViewModel {
    private MutableLiveData pdfPath = new MutableLiveData();
    private MutableLiveData imagePath = new MutableLiveData();
    private MutableLiveData finished = new MutableLiveData();
    public DocumentsViewModel documents;
    /**
     * A shared Factory. Its public constructor takes a DefaultConstructorMarker only so that it
     * can reach the private one.
     */
    public static final Factory factory = new Factory(null);
    public final MutableLiveData getPdfPath() {
        return this.pdfPath;
    }
    public final MutableLiveData getImagePath() {
        return this.imagePath;
    }
    /**
     * setDocuments must run first. When the field is null, Intrinsics.throwUninitializedPropertyAccessException is called with
     * "documentsViewModel".
     */
    public final DocumentsViewModel getDocumentRepository() {
        DocumentsViewModel documents = this.documents;
        if (documents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("documentsViewModel");
        }
        return documents;
    }
    public final void setDocuments(DocumentsViewModel documents) {
        this.documents = documents;
    }
    /**
     * postValue keeps only the latest pending value, so several quick posts before delivery reach
     * observers as a single update.
     */
    public final void postPdfPath(String filePath) {
        this.pdfPath.postValue(filePath);
    }
    public final void postImagePath(String filePath) {
        this.imagePath.postValue(filePath);
    }
    public final void postFinished() {
        this.finished.postValue(Boolean.TRUE);
    }

    public static final class Factory {
        public final ExportViewModel create(String apiKey, FragmentActivity mainActivity) {
            ExportViewModel exportViewModel = (ExportViewModel) new ViewModelProvider(mainActivity).get(ExportViewModel.class);
            // Replaces any documents set earlier. The provider returns the same ViewModel for the
            // same activity, while each call creates a new DocumentsViewModel.
            DocumentsViewModel documents = DocumentsViewModel2.Factory.create(apiKey, false);
            exportViewModel.setDocuments(documents);
            return exportViewModel;
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
