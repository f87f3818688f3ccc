/*
 * Holds layout resource ids from R.layout in public static int fields, so other code reads a
 * layout id through this class instead of through R directly. Each field copies its value once,
 * when the class is first initialized. Because the fields are not final, they are not compile-time
 * constants, so every read goes through the field at run time. MilestoneStepView, for example,
 * inflates its row from fragment_milestone_step here.
 */
package app.ui3;

/**
 * Abstract with only static members, so it is used as a holder of ids and never as an instance.
 */
public abstract class AppResourceIds {

    /**
     * Assigning a new id to any of these fields at run time sends every later reader, such as an
     * inflate call, to that layout. R.layout itself keeps its own value.
     */
    public static int activity_address_details = R.layout.activity_address_details;
    public static int activity_add_account_balance = R.layout.activity_add_account_balance;
    public static int activity_file_details = R.layout.activity_file_details;
    public static int activity_home = R.layout.activity_home;
    public static int activity_middle_name = R.layout.activity_middle_name;
    public static int fragment_do_more = R.layout.fragment_do_more;
    public static int fragment_e_sign = R.layout.fragment_e_sign;
    public static int activity_message = R.layout.activity_message;
    public static int fragment_message_add = R.layout.fragment_message_add;
    public static int fragment_message_all_files = R.layout.fragment_message_all_files;
    public static int fragment_document_preview = R.layout.fragment_document_preview;
    public static int activity_mining_and_oil = R.layout.activity_mining_and_oil;
    public static int fragment_missing_info = R.layout.fragment_missing_info;
    public static int activity_modes = R.layout.activity_modes;
    public static int navigation_drawer_collapse_custom = R.layout.navigation_drawer_collapse_custom;
    public static int activity_question_answers = R.layout.activity_question_answers;
    public static int language_header_view = R.layout.language_header_view;
    public static int activity_landing_header = R.layout.activity_landing_header;
    public static int activity_life_changes = R.layout.activity_life_changes;
    public static int navigation_drawer_child = R.layout.navigation_drawer_child;
    public static int activity_marketplace = R.layout.activity_marketplace;
    public static int activity_argentina_occupation_details = R.layout.activity_argentina_occupation_details;
    public static int activity_bank_detatil = R.layout.activity_bank_detatil;
    public static int dialog_date_picker = R.layout.dialog_date_picker;
    public static int dialog_time_picker = R.layout.dialog_time_picker;
    /**
     * Up to here, each field name matches its R.layout name exactly, so searching for either name
     * finds the same layout.
     */
    public static int activity_landing = R.layout.activity_landing;

    public static int fragment_all_messages = R.layout.fragment_all_messages;
    public static int activity_chat = R.layout.activity_chat;
    public static int fragment_spouse_sign_main = R.layout.fragment_spouse_sign_main;
    public static int fragment_spouse_bottom_sheet = R.layout.fragment_spouse_bottom_sheet;
    public static int activity_canada = R.layout.activity_canada;
    public static int fragment_missing_e_filing = R.layout.fragment_missing_e_filing;
    /**
     * MilestoneStepView inflates this layout and passes the result to MilestoneStepBinding.bind.
     * Any layout assigned here must therefore still hold the views that class reads: titleView,
     * subtitleView, iconView, statusText, indicatorView and layoutClickable.
     */
    public static int fragment_milestone_step = R.layout.fragment_milestone_step;
    public static int activity_expert_connect = R.layout.activity_expert_connect;
    public static int activity_documents = R.layout.activity_documents;
    public static int activity_html = R.layout.activity_html;
    public static int activity_c2 = R.layout.activity_c2;
    public static int fragment_outstanding_upload = R.layout.fragment_outstanding_upload;
    public static int dialog_thank_you = R.layout.dialog_thank_you;
    public static int language_picker = R.layout.language_picker;
    public static int language_picker_spinner = R.layout.language_picker_spinner;

    /**
     * From here, many field names are camelCase while the layout names are snake_case. For
     * example, tabbedPage reads R.layout.tabbed_page and newMessageItem reads
     * R.layout.new_message_item, so look up the snake_case form when tracing a camelCase field to
     * its layout file.
     */
    public static int tabbedPage = R.layout.tabbed_page;
    public static int imagePage = R.layout.image_page;
    public static int pageLayout = R.layout.page_layout;
    public static int toolbarPage = R.layout.toolbar_page;
    public static int missing_card = R.layout.missing_card;
    public static int tiffin_item_status_card = R.layout.tiffin_item_status_card;
    public static int upload_data_holder = R.layout.upload_data_holder;
    public static int newMessageItem = R.layout.new_message_item;
    public static int tab_base_activity_card_view = R.layout.tab_base_activity_card_view;
    public static int fragment_status = R.layout.fragment_status;
    public static int fragment_notification = R.layout.fragment_notification;
    public static int homeLayout = R.layout.home_layout;
    public static int homePopUpLayout = R.layout.home_pop_up_layout;
    public static int actionsLayout = R.layout.actions_layout;
    public static int cardItemLayout = R.layout.card_item_layout;
    public static int recyclerListLayout = R.layout.recycler_list_layout;
    public static int basePopUpCard = R.layout.base_pop_up_card;
    public static int missingInfoList = R.layout.missing_info_list;
    public static int missingInfoDetails = R.layout.missing_info_details;
    public static int documentItem = R.layout.document_item;
    /**
     * The snake_case fields mixed into this group follow the first group's rule: the field name
     * equals the layout name.
     */
    public static int base_activity_card_view = R.layout.base_activity_card_view;
    public static int fragment_failure_us = R.layout.fragment_failure_us;
    public static int p = R.layout.p;
    public static int stateLayout = R.layout.state_layout;
    public static int searchLayout = R.layout.search_layout;
    public static int f = R.layout.f;
    public static int A = R.layout.a;
    public static int homePopUp = R.layout.home_pop_up;
    public static int taxReturn = R.layout.tax_return;
    public static int singleStringItem = R.layout.single_string_item;
    public static int activity_edraw_sign = R.layout.activity_edraw_sign;
    public static int y = R.layout.y;
    public static int multiTaxFileLayout = R.layout.multi_tax_file_layout;
    public static int base_home_popup = R.layout.base_home_popup;
    public static int fragment_authorize_sign = R.layout.fragment_authorize_sign;
    /**
     * As above, fragmentBasePopUp maps to fragment_base_pop_up and itemBriefScheduleAvailable to
     * item_brief_schedule_available. The camelCase name drops the underscores and capitalizes each
     * following word.
     */
    public static int fragmentBasePopUp = R.layout.fragment_base_pop_up;
    public static int fragmentBriefingConfirm = R.layout.fragment_briefing_confirm;
    public static int itemBriefScheduled = R.layout.item_brief_scheduled;
    public static int itemBriefScheduleAvailable = R.layout.item_brief_schedule_available;
    public static int base_card_view_layout = R.layout.base_card_view_layout;
    public static int fragment_briefing_schedule = R.layout.fragment_briefing_schedule;
    /**
     * The last field in the holder. A layout added to R.layout is reachable here only once a
     * matching field is declared.
     */
    public static int fragment_message_detail = R.layout.fragment_message_detail;
}
