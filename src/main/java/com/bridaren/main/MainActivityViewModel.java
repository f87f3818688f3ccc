/*
 * Holds a main-screen view model that owns five child view models and relays selected messages
 * from their stores into its own store. MainViewModelFactory.create obtains the instance from a
 * ViewModelProvider scoped to the activity. It builds each child from the API key, stores them
 * through the setters, and then subscribes to every child's store with the activity as owner. An
 * incoming child message is compared with a string resource, and only a match is republished on
 * this model's store. The getters throw UninitializedPropertyAccessException while their field is
 * null, so they work only after create has filled them.
 */
package com.bridaren.main;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.status.StatusViewModel;
import app.documents3.DocumentsViewModel2;
import app.ui.StringIds;
import app.ui2.BaseViewModel;
import app.view.time.CalendarViewModel;
import messages.viewmodel.MessagesViewModel;

import com.bridaren.contacts.ContactViewModel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

public final class MainActivityViewModel extends BaseViewModel {
    /**
     * The public fields can also be assigned directly, bypassing the setters.
     */
    public StatusViewModel homeViewModel;
    public ContactViewModel contactsFragmentViewModel;
    public MessagesViewModel messagesViewModel;

    public DocumentsViewModel2 documentsViewModel;

    public CalendarViewModel calendarViewModel;

    /**
     * Throws instead of returning null if nothing has been assigned yet.
     */
    public ContactViewModel getContactsFragmentViewModel() {
        ContactViewModel contactsFragmentViewModel = this.contactsFragmentViewModel;
        if (contactsFragmentViewModel != null) {
            return contactsFragmentViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contactsFragmentViewModel");
        return null;
    }



    public DocumentsViewModel2 getDocumentsViewModel(){
        DocumentsViewModel2 documentsViewModel = this.documentsViewModel;
        if (documentsViewModel != null) {
            return documentsViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("documentsViewModel");
        return null;
    }

    /**
     * The setters accept null, in which case the matching getter throws on its next call.
     */
    public void setDocumentsViewModel(DocumentsViewModel2 documentsViewModel) {
        this.documentsViewModel = documentsViewModel;
    }

    public void setContactsFragmentViewModel(ContactViewModel contactsFragmentViewModel) {
        this.contactsFragmentViewModel = contactsFragmentViewModel;
    }

    public CalendarViewModel getCalendarViewModel() {
        CalendarViewModel calendarViewModel = this.calendarViewModel;
        if (calendarViewModel != null) {
            return calendarViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("calendarViewModel");
        return null;
    }

    public void setCalendarViewModel(CalendarViewModel calendarViewModel) {
        this.calendarViewModel = calendarViewModel;
    }

    public void setMessagesViewModel(MessagesViewModel messagesViewModel) {
        this.messagesViewModel = messagesViewModel;
    }

    public MessagesViewModel getMessagesViewModel() {
        MessagesViewModel messagesViewModel = this.messagesViewModel;
        if (messagesViewModel != null) {
            return messagesViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("messagesViewModel");
        return null;
    }


    public StatusViewModel getHomeViewModel() {
        StatusViewModel homeViewModel = this.homeViewModel;
        if (homeViewModel != null) {
            return homeViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("homeViewModel");
        return null;
    }

    public void setHomeViewModel(StatusViewModel homeViewModel) {
        this.homeViewModel = homeViewModel;
    }

    /**
     * A shared, stateless factory instance.
     */
    public static final MainViewModelFactory Factory = new MainViewModelFactory(null);

    public static final class MainViewModelFactory {
        public MainViewModelFactory(DefaultConstructorMarker marker) {
            this();
        }

        private MainViewModelFactory() {
        }

        /**
         * ViewModelProvider hands back the existing instance for the same activity if one is still
         * held. Calling create again therefore reuses the parent but replaces all five children
         * and subscribes to the new children's stores.
         */
        public final MainActivityViewModel create(
                String apiKey,
                FragmentActivity mainActivity
        ) {
            MainActivityViewModel viewModel = new ViewModelProvider(mainActivity).get(MainActivityViewModel.class);

            viewModel.setHomeViewModel(StatusViewModel.Factory.create(apiKey, false));
            viewModel.setMessagesViewModel(MessagesViewModel.Factory.create(apiKey, false));
            // Unlike the status and messages children, the calendar child also receives the
            // activity.
            var calendarViewModel = CalendarViewModel.Companion.create(apiKey, mainActivity, false);
            viewModel.setCalendarViewModel(calendarViewModel);
            // Mask 4: the third argument takes its default value.
            viewModel.setDocumentsViewModel(DocumentsViewModel2.Factory.create(apiKey, false));
            // The contacts child takes the activity instead of a boolean flag.
            viewModel.setContactsFragmentViewModel(ContactViewModel.Factory.create(apiKey,mainActivity));

            // Must run after all five setters, because each getter used for subscribing throws if
            // its child is missing.
            observeViewModels(viewModel, mainActivity);

            return viewModel;
        }

        private void observeViewModels(
                MainActivityViewModel viewModel,
                FragmentActivity mainActivity
        ) {
            // Each of the five subscriptions has the same shape: the activity owns it, and every
            // value goes through dispatchIfMatch.
            viewModel
                    .getHomeViewModel()
                    .getStore()
                    .observe(mainActivity, new FunctionObserver<String>((message) -> {
                        dispatchIfMatch(message, viewModel, mainActivity);
                        // Function1<T, Unit> requires a return value, so each lambda returns
                        // Unit.INSTANCE.
                        return Unit.INSTANCE;
                    }));

            viewModel
                    .getMessagesViewModel()
                    .getStore()
                    .observe(mainActivity, new FunctionObserver<String>((message) -> {
                        dispatchIfMatch(message, viewModel, mainActivity);
                        return Unit.INSTANCE;
                    }));

            viewModel
                    .getCalendarViewModel()
                    .getStore()
                    .observe(mainActivity, new FunctionObserver<String>((message) -> {
                        dispatchIfMatch(message, viewModel, mainActivity);
                        return Unit.INSTANCE;
                    }));

            viewModel
                    .getDocumentsViewModel()
                    .getStore()
                    .observe(mainActivity, new FunctionObserver<String>((message) -> {
                        dispatchIfMatch(message, viewModel, mainActivity);
                        return Unit.INSTANCE;
                    }));

            viewModel
                    .getContactsFragmentViewModel()
                    .getStore()
                    .observe(mainActivity, new FunctionObserver<String>((message) -> {
                        dispatchIfMatch(message, viewModel, mainActivity);
                        return Unit.INSTANCE;
                    }));



        }

        /**
         * Intrinsics.areEqual is null-safe, so a null message is simply dropped. The string
         * resource is resolved on every call.
         */
        private void dispatchIfMatch(
                String message,
                MainActivityViewModel viewModel,
                FragmentActivity mainActivity
        ) {
            // For example, a child that publishes exactly the text of relayedMessage has that text
            // republished here, while any other string is ignored.
            if (Intrinsics.areEqual(message, mainActivity.getString(StringIds.relayedMessage))) {

                // Forwards the unchanged message on the parent model's store.
                viewModel.getStore().publish(message);


            }


        }
    }
}
