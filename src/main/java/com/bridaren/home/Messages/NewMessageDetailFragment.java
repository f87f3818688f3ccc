/*
 * Fragment that shows one message read from its arguments under the key selectedNotification:
 * title, sender, formatted send time and an HTML body in a WebView. onCreateView inflates and
 * binds the layout, then wires the toolbar back arrow and the share button. It then does one of
 * three things: fills the views from the message, shows a placeholder line when the key holds no
 * message, or pops the back stack when there are no arguments at all. The message field is shared
 * by bindMessage and the share click handler.
 */
package com.bridaren.home.Messages;

import app.analytics3.DateUtils;
import app.analytics3.EmailIntentHelper;
import app.analytics3.ThrottledClickListener;
import app.binding.WebToolbarBinding;
import app.ui3.AppResourceIds;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bridaren.networkinglayer.Messages.MessageApiModel;

public final class NewMessageDetailFragment extends Fragment {

    /**
     * Throws the Kotlin uninitialized-property exception if read before onCreateView has set the
     * binding; the trailing return null is never reached.
     */
    public WebToolbarBinding getFragmentMessageDetailBinding() {
        WebToolbarBinding webToolbarBinding = fragmentMessageDetailBinding;
        if (webToolbarBinding != null) return webToolbarBinding;
        Intrinsics.throwUninitializedPropertyAccessException("fragmentMessageDetailBinding");
        return null;
    }

    /**
     * Rejects null, so the binding can be replaced but not cleared through this setter.
     */
    public void setFragmentMessageDetailBinding(WebToolbarBinding webToolbarBinding) {
        Intrinsics.checkNotNullParameter(webToolbarBinding, "<set-?>");
        fragmentMessageDetailBinding = webToolbarBinding;
    }

    public WebToolbarBinding fragmentMessageDetailBinding;
    /**
     * Stays null until onCreateView reads the arguments. The share handler checks it for null, but
     * bindMessage does not, so bindMessage is called only after that check.
     */
    private MessageApiModel message;

    public NewMessageDetailFragment() {
        super();
    }

    private final void bindMessage(WebToolbarBinding binding) {
        TextView messageTitle = binding.titleView;
        TextView messageFrom = binding.subtitleView;
        TextView messageTime = binding.footerView;

        Intrinsics.checkNotNullExpressionValue(messageTitle, "messageDetailTitle");
        Intrinsics.checkNotNullExpressionValue(messageFrom, "messageDetailFrom");
        Intrinsics.checkNotNullExpressionValue(messageTime, "messageDetailTime");

        messageTitle.setText(message.getTitle());
        messageFrom.setText(message.getSenderEmail());

        DateUtils dateUtils = DateUtils.instance;
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        // Formatting uses the hosting activity, so the fragment must be attached; requireActivity
        // throws otherwise.
        String formattedTime = dateUtils.formatApiDateForActivity(requireActivity, message.getSentAt());
        messageTime.setText(formattedTime);
        WebView messageView = binding.webView;
        Intrinsics.checkNotNullExpressionValue(messageView, "messageView");
        WebView webView = messageView;
        // With a null MIME type and null base URL, the body is treated as text/html and relative
        // links resolve against about:blank. Built-in zoom is turned on afterwards for the loaded
        // page.
        webView.loadDataWithBaseURL(null, message.getBody(), null, "UTF-8", null);
        webView.getSettings().setBuiltInZoomControls(true);
    }

    private final void setupToolbar(WebToolbarBinding binding) {
        // The back arrow pops this fragment off the activity's back stack. If the fragment is
        // detached, getActivity is null and the tap does nothing.
        binding.toolbar.setNavigationOnClickListener(view -> {
            FragmentManager supportFragmentManager;
            FragmentActivity activity = getActivity();
            if (activity != null && (supportFragmentManager = activity.getSupportFragmentManager()) != null) {
                supportFragmentManager.popBackStack();
            }

        });
    }

    private final void setupShareButton(WebToolbarBinding binding) {
        View shareButton = binding.rightPanel;
        // Passes the sender address and title to EmailIntentHelper along with the activity. Taps
        // do nothing while message is still null.
        shareButton.setOnClickListener(new ThrottledClickListener(500L) {
            @Override
            public void onThrottledClick(View v) {
                if (message != null) {
                    String senderEmail = message.getSenderEmail();
                    String title = message.getTitle();
                    FragmentActivity activity = getActivity();
                    Intrinsics.checkNotNull(activity);
                    EmailIntentHelper.instance.sendEmail(
                            senderEmail,
                            title,
                            activity
                    );
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View messageDetailView = inflater.inflate(AppResourceIds.fragment_message_detail, container, false);
        WebToolbarBinding webToolbarBinding = WebToolbarBinding.bind(messageDetailView);
        this.setFragmentMessageDetailBinding(webToolbarBinding);

        this.setupToolbar(this.getFragmentMessageDetailBinding());
        this.setupShareButton(this.getFragmentMessageDetailBinding());

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A bundle without this key, or with a null value under it, leaves message null and
            // takes the placeholder branch.
            this.message = arguments.getParcelable("selectedNotification");
            MessageApiModel message = this.message;

            if (message != null) {
                this.bindMessage(this.getFragmentMessageDetailBinding());
            } else {
                WebView webView = this.getFragmentMessageDetailBinding().webView;
                String text = "No email text to display.";
                String mimeType = "text/html";
                String encoding = "UTF-8";
                // Only the fixed sentence is shown as text/html; the title, sender and time views
                // stay unfilled in this case.
                webView.loadData(text, mimeType, encoding);
            }
        } else {
            // The inflated view is still returned. popBackStack is asynchronous, so the user is
            // taken back to the previous screen after this method returns.
            Logger2.Companion.error("No message was passed to message detail view, going back to main message view.");
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
            }
        }

        return messageDetailView;
    }
}
