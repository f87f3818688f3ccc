package app.ui3;

/**
 * View resource ids; entries without a known resource name hold the raw id.
 */
public abstract class ViewIds {
    /**
     * These fields are static but not final. Any code can reassign them, and they are not constant
     * expressions, so they cannot be used as switch case labels. Each named entry copies its R.id
     * value once, when the class is initialized.
     */
    public static int accountView = R.id.accountView;
    public static int actionsDotsView = R.id.actionsDotsView;
    public static int agiView = R.id.agiView;
    public static int amountView = R.id.amountView;
    public static int andOrView = R.id.andOrView;
    /**
     * The answer_* ids come in pairs of buttons per prompt: consent agree and disagree, invite
     * decline and send, and thc cancel and send.
     */
    public static int answer_consent_agree_button = R.id.answer_consent_agree_button;
    public static int answer_consent_disagree_button = R.id.answer_consent_disagree_button;
    public static int answer_invite_decline_button = R.id.answer_invite_decline_button;
    public static int answer_invite_send_button = R.id.answer_invite_send_button;
    public static int answer_thc_cancel_button = R.id.answer_thc_cancel_button;
    public static int answer_thc_send_button = R.id.answer_thc_send_button;
    public static int askAddressTextView = R.id.askAddressTextView;
    public static int associatedView = R.id.associatedView;
    public static int backButton = R.id.backButton;
    public static int backView = R.id.backView;
    public static int bcaView = R.id.bcaView;
    public static int beginView = R.id.beginView;
    public static int blackContentView = R.id.blackContentView;
    public static int boliValueView = R.id.boliValueView;
    public static int bolivianImageView = R.id.bolivianImageView;
    public static int branchTextView = R.id.branchTextView;
    public static int brazilianImageView = R.id.brazilianImageView;
    public static int businessIncomeTitleTextView = R.id.businessIncomeTitleTextView;
    /**
     * The field names match the R.id names exactly, spelling included. Renaming a field changes
     * nothing at runtime, but renaming the R.id also needs the matching android:id in the layouts.
     */
    public static int califilesViewPager = R.id.califilesViewPager;
    public static int callViewPager = R.id.callViewPager;
    public static int channel_btn_get_started_txt = R.id.channel_btn_get_started_txt;
    public static int channel_btn_proceed_without_esign_txt = R.id.channel_btn_proceed_without_esign_txt;
    public static int channel_btn_send_e_file = R.id.channel_btn_send_e_file;
    public static int channel1Container = R.id.channel1Container;
    public static int channel1Fragment = R.id.channel1Fragment;
    public static int channel3Fragment = R.id.channel3Fragment;
    public static int channel3Title = R.id.channel3Title;
    public static int channelTitle = R.id.channelTitle;
    public static int clientImageUri = R.id.clientImageUri;
    public static int clientName = R.id.clientName;
    public static int clientsBirthdate = R.id.clientsBirthdate;
    public static int clientsRequestDocumentTextView = R.id.clientsRequestDocumentTextView;
    public static int clientsStatusTextView = R.id.clientsStatusTextView;
    public static int close_file_tv = R.id.close_file_tv;
    public static int col1View = R.id.col1View;
    public static int color_slider_ava_con_layout = R.id.color_slider_ava_con_layout;
    public static int color_slider_button = R.id.color_slider_button;
    public static int color_slider_progressbar = R.id.color_slider_progressbar;
    public static int college_autocomplete = R.id.college_autocomplete;
    public static int completedView = R.id.completedView;
    public static int consent_agree_pdf = R.id.consent_agree_pdf;
    public static int consentInviteButton = R.id.consentInviteButton;
    public static int continueButton = R.id.continueButton;
    public static int continueVenezuelaButton = R.id.continueVenezuelaButton;
    public static int countryViewPager = R.id.countryViewPager;
    public static int deadlineDocumentContainer = R.id.deadlineDocumentContainer;
    public static int deadlineDocumentTextView = R.id.deadlineDocumentTextView;
    public static int deadlineLayout = R.id.deadlineLayout;
    public static int deleteViewPager = R.id.deleteViewPager;
    public static int descriptionTextView = R.id.descriptionTextView;
    public static int detailLoginActivity = R.id.detailLoginActivity;
    public static int detailsViewPagerSidebar = R.id.detailsViewPagerSidebar;
    public static int dialogFragmentSalaries = R.id.dialogFragmentSalaries;
    public static int docContent = R.id.docContent;
    public static int docMessage = R.id.docMessage;
    public static int docTitle = R.id.docTitle;
    public static int documentProtectionConstraintLayout = R.id.documentProtectionConstraintLayout;
    public static int doneOpenBrazilButton = R.id.doneOpenBrazilButton;
    public static int doneOpenBrazilButtonLayout = R.id.doneOpenBrazilButtonLayout;
    public static int e_consent_llDescLayout = R.id.e_consent_llDescLayout;
    public static int e_consent_tvDescText = R.id.e_consent_tvDescText;
    public static int e_file_consent_loans_notes = R.id.e_file_consent_loans_notes;
    public static int e_file_consent_loans_notes_view = R.id.e_file_consent_loans_notes_view;
    public static int e_file_consent_loans_tv = R.id.e_file_consent_loans_tv;
    public static int e_file_consent_loans_view = R.id.e_file_consent_loans_view;
    public static int e_file_ins_container = R.id.e_file_ins_container;
    public static int e_file_pay_container = R.id.e_file_pay_container;
    public static int eSignDocumentsRecyclerView = R.id.eSignDocumentsRecyclerView;
    public static int earmarkFrame = R.id.earmarkFrame;
    public static int emailAutoCompleteTextView = R.id.emailAutoCompleteTextView;
    public static int emailTextInputLayout = R.id.emailTextInputLayout;
    public static int emailTextView = R.id.emailTextView;
    public static int emailValueAutoCompleteTextView = R.id.emailValueAutoCompleteTextView;
    /**
     * Raw ids come from here through id2131362463. Unlike R.id references, these numbers do not
     * follow a rebuilt resource table, so they match a view only in the same build. The range has
     * gaps, so not every number in it is listed.
     */
    public static int id2131362363 = 2131362363;
    public static int id2131362364 = 2131362364;
    public static int id2131362365 = 2131362365;
    public static int id2131362368 = 2131362368;
    public static int id2131362369 = 2131362369;
    public static int id2131362370 = 2131362370;
    public static int id2131362371 = 2131362371;
    public static int id2131362372 = 2131362372;
    public static int id2131362373 = 2131362373;
    public static int id2131362385 = 2131362385;
    public static int id2131362402 = 2131362402;
    public static int id2131362403 = 2131362403;
    public static int id2131362404 = 2131362404;
    public static int id2131362405 = 2131362405;
    public static int id2131362406 = 2131362406;
    public static int id2131362409 = 2131362409;
    public static int id2131362422 = 2131362422;
    public static int id2131362423 = 2131362423;
    public static int id2131362424 = 2131362424;
    public static int id2131362425 = 2131362425;
    public static int id2131362426 = 2131362426;
    public static int id2131362427 = 2131362427;
    public static int id2131362428 = 2131362428;
    public static int id2131362429 = 2131362429;
    public static int id2131362430 = 2131362430;
    public static int id2131362433 = 2131362433;
    public static int id2131362434 = 2131362434;
    public static int id2131362435 = 2131362435;
    public static int id2131362436 = 2131362436;
    public static int id2131362437 = 2131362437;
    public static int id2131362440 = 2131362440;
    public static int id2131362441 = 2131362441;
    public static int id2131362442 = 2131362442;
    public static int id2131362443 = 2131362443;
    public static int id2131362444 = 2131362444;
    public static int id2131362445 = 2131362445;
    public static int id2131362446 = 2131362446;
    public static int id2131362447 = 2131362447;
    public static int id2131362448 = 2131362448;
    public static int id2131362449 = 2131362449;
    public static int id2131362450 = 2131362450;
    public static int id2131362451 = 2131362451;
    public static int id2131362452 = 2131362452;
    public static int id2131362453 = 2131362453;
    public static int id2131362454 = 2131362454;
    public static int id2131362455 = 2131362455;
    public static int id2131362456 = 2131362456;
    public static int id2131362457 = 2131362457;
    public static int id2131362458 = 2131362458;
    public static int id2131362459 = 2131362459;
    public static int id2131362460 = 2131362460;
    public static int id2131362463 = 2131362463;
    /**
     * Named R.id entries resume here. The order of fields has no effect on their values.
     */
    public static int gOptionsView = R.id.gOptionsView;
    public static int gTwoView = R.id.gTwoView;
    public static int getLibrary = R.id.getLibrary;
    public static int gettingStartedButton = R.id.gettingStartedButton;
    public static int girView = R.id.girView;
    public static int globeImageView = R.id.globeImageView;
    public static int group = R.id.group;
    public static int groupAutoCompleteTextView = R.id.groupAutoCompleteTextView;
    public static int h1View = R.id.h1View;
    public static int hamburgerView = R.id.hamburgerView;
    public static int have = R.id.have;
    public static int headerContainer = R.id.headerContainer;
    public static int headingTextView = R.id.headingTextView;
    public static int header_layout = R.id.header_layout;
    public static int here = R.id.here;
    public static int i_would = R.id.i_would;
    public static int ibButton_root = R.id.ibButton_root;
    public static int id_color_slider = R.id.id_color_slider;
    public static int idCardView = R.id.idCardView;
    public static int illustrationView = R.id.illustrationView;
    public static int imageButton = R.id.imageButton;
    public static int incomeValueView = R.id.incomeValueView;
    public static int input1View = R.id.input1View;
    public static int ins_card_no_tv = R.id.ins_card_no_tv;
    public static int insuranceDetailsView = R.id.insuranceDetailsView;
    public static int introductionOneView = R.id.introductionOneView;
    public static int j1View = R.id.j1View;
    public static int joman = R.id.joman;
    public static int laws = R.id.laws;
    public static int lfll = R.id.lfll;
    public static int listBlackView = R.id.listBlackView;
    public static int listView = R.id.listView;
    public static int mediaContainer = R.id.mediaContainer;
    public static int medicalResultDownloadTextView = R.id.medicalResultDownloadTextView;
    public static int medicalResultShareTextView = R.id.medicalResultShareTextView;
    public static int message = R.id.message;
    public static int message_response_llRoot = R.id.message_response_llRoot;
    public static int message_response_tvMessageText = R.id.message_response_tvMessageText;
    public static int messageAutoCompleteTextView = R.id.messageAutoCompleteTextView;
    public static int messageTextInputLayout = R.id.messageTextInputLayout;
    public static int messageTextView = R.id.messageTextView;
    public static int msgDocContent = R.id.msgDocContent;
    public static int msgDocMessage = R.id.msgDocMessage;
    public static int msgDocTitle = R.id.msgDocTitle;
    public static int module_btn_back = R.id.module_btn_back;
    public static int module_btn_skip = R.id.module_btn_skip;
    public static int module_tv_question = R.id.module_tv_question;
    public static int nameEditText = R.id.nameEditText;
    public static int nameTextInputLayout = R.id.nameTextInputLayout;
    public static int nestedScrollView = R.id.nestedScrollView;
    public static int noButton = R.id.noButton;
    public static int not = R.id.not;
    public static int notesTextView = R.id.notesTextView;
    public static int notificationView = R.id.notificationView;
    public static int noticeLetterView = R.id.noticeLetterView;
    public static int numberView = R.id.numberView;
    public static int oneWarningView = R.id.oneWarningView;
    public static int opportunityView = R.id.opportunityView;
    public static int optionsView = R.id.optionsView;
    /**
     * A raw id placed among the named entries. It carries the same build-matching caveat as the
     * block above.
     */
    public static int id2131362779 = 2131362779;
    public static int optionsTextView = R.id.optionsTextView;
    public static int or = R.id.or;
    public static int orPassportDocumentContainer = R.id.orPassportDocumentContainer;
    public static int orPassportDocumentTextView = R.id.orPassportDocumentTextView;
    public static int orPassportLayout = R.id.orPassportLayout;
    public static int other = R.id.other;
    public static int our = R.id.our;
    public static int parkView = R.id.parkView;
    public static int payContainer = R.id.payContainer;
    public static int peopleWhoView = R.id.peopleWhoView;
    public static int permanent = R.id.permanent;
    public static int pers = R.id.pers;
    public static int persistentUpdatesView = R.id.persistentUpdatesView;
    public static int physicalLetterView = R.id.physicalLetterView;
    public static int pickerDigitsView = R.id.pickerDigitsView;
    public static int pickerTensView = R.id.pickerTensView;
    public static int pill = R.id.pill;
    public static int pleaseOnly = R.id.pleaseOnly;
    public static int policyPrivacySummary = R.id.policyPrivacySummary;
    public static int policyPrivacyTitle = R.id.policyPrivacyTitle;
    public static int policyTermsSummary = R.id.policyTermsSummary;
    public static int policyTermsTitle = R.id.policyTermsTitle;
    public static int positionTextView = R.id.positionTextView;
    public static int prepareQuestion = R.id.prepareQuestion;
    public static int presetTextView = R.id.presetTextView;
    public static int previousRecordsView = R.id.previousRecordsView;
    public static int print = R.id.print;
    public static int proceedText = R.id.proceedText;
    public static int profile_picture_replace_layout = R.id.profile_picture_replace_layout;
    public static int profilePage = R.id.profilePage;
    public static int r1View = R.id.r1View;
    public static int r_turkeyAmountView = R.id.r_turkeyAmountView;
    public static int r_turkeyAutoBrandView = R.id.r_turkeyAutoBrandView;
    public static int r_turkeyAutoNumberEditText = R.id.r_turkeyAutoNumberEditText;
    public static int r_turkeySpinner = R.id.r_turkeySpinner;
    public static int radio_rg_give_allowance = R.id.radio_rg_give_allowance;
    public static int record = R.id.record;
    public static int redView = R.id.redView;
    public static int regionSwitch = R.id.regionSwitch;
    public static int relationEditText = R.id.relationEditText;
    public static int relationshipTextView = R.id.relationshipTextView;
    public static int remarkTextView = R.id.remarkTextView;
    public static int repeatGeneral = R.id.repeatGeneral;
    public static int requestView = R.id.requestView;
    /**
     * A raw id placed among the named entries. It carries the same build-matching caveat as the
     * block above.
     */
    public static int id2131363122 = 2131363122;
    public static int residenceDocumentContainer = R.id.residenceDocumentContainer;
    public static int residenceDocumentTextView = R.id.residenceDocumentTextView;
    public static int retry_btn = R.id.retry_btn;
    public static int revertAcceptedWarning = R.id.revertAcceptedWarning;
    public static int second = R.id.second;
    public static int select = R.id.select;
    public static int send = R.id.send;
    public static int servicesViewPager = R.id.servicesViewPager;
    public static int shape = R.id.shape;
    public static int showMeWhenView = R.id.showMeWhenView;
    public static int signaturesLayout = R.id.signaturesLayout;
    public static int single_view_bg_view = R.id.single_view_bg_view;
    public static int single_view_dot_view = R.id.single_view_dot_view;
    public static int single_view_progress_bar = R.id.single_view_progress_bar;
    public static int single_view_upload_text_view = R.id.single_view_upload_text_view;
    public static int spendingMoney = R.id.spendingMoney;
    public static int spouseNoticeBox = R.id.spouseNoticeBox;
    public static int squareView = R.id.squareView;
    public static int statesViewPager = R.id.statesViewPager;
    public static int status_img = R.id.status_img;
    public static int status_reason = R.id.status_reason;
    public static int status_title = R.id.status_title;
    public static int statusTextView = R.id.statusTextView;
    public static int subtypTextView = R.id.subtypTextView;
    public static int successView = R.id.successView;
    public static int supportListView = R.id.supportListView;
    public static int surveyTitle = R.id.surveyTitle;
    public static int takeANewPhotoView = R.id.takeANewPhotoView;
    public static int taxpayerAutoCompleteTextView = R.id.taxpayerAutoCompleteTextView;
    public static int taxpayerTextInputLayout = R.id.taxpayerTextInputLayout;
    public static int textidView = R.id.textidView;
    public static int termsAndConditions = R.id.termsAndConditions;
    public static int termsAndConditionsLinearLayout = R.id.termsAndConditionsLinearLayout;
    public static int textView = R.id.textView;
    public static int titleAutoCompleteTextView = R.id.titleAutoCompleteTextView;
    public static int titleTextInputLayout = R.id.titleTextInputLayout;
    public static int txtOldPassword = R.id.txtOldPassword;
    public static int typeAutoCompleteTextView = R.id.typeAutoCompleteTextView;
    public static int typeTextInputLayout = R.id.typeTextInputLayout;
    public static int uploadView = R.id.uploadView;
    public static int useView = R.id.useView;
    public static int uzbekImageView = R.id.uzbekImageView;
    public static int validationView = R.id.validationView;
    public static int video_close = R.id.video_close;
    public static int viewBackground = R.id.viewBackground;
    public static int viewView = R.id.viewView;
    public static int webviews = R.id.webviews;
    /**
     * The name must stay as spelled to match the layout id it copies.
     */
    public static int weclomeViewPager = R.id.weclomeViewPager;
    public static int yesButton = R.id.yesButton;
}
