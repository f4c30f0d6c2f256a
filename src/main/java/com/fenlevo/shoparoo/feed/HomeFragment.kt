/*
 * Renders the home tab: the charity header and point thermometer, campaign and survey lists,
 * competition leaderboard cards, connect-program, activity and sweepstakes cards, and a pager of
 * tips. Data comes from the HomeAPI model. onViewCreated binds whatever model is already parsed,
 * or shows a progress dialog. Each HomeAPI event received on the main thread between onStart and
 * onStop rebinds the whole screen through bindHomeData. bindHomeData empties both card containers
 * and re-adds the cards in a fixed order, while the campaign and survey adapters are created once
 * and then updated in place. Clicks open screens through the MainTabNavigator host, and results
 * come back through onActivityResult.
 */
package com.fenlevo.shoparoo.feed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.core.AppBootstrap
import app.core.EventBusHelper
import app.di.AppComponentHolder
import app.core.ui.BaseFragment
import app.ui.util.gone as setGone
import app.ui.util.visible as setVisible
import app.ui.util.visibleOrGone as setVisibleOrGone
import com.fenlevo.campaign.CampaignActivity
import com.fenlevo.campaign.CampaignAdapter
import com.fenlevo.campaign.CampaignDeleteEvent
import com.fenlevo.campaign.CampaignItem
import com.fenlevo.shoparoo.MainTabActivity
import com.fenlevo.shoparoo.MainTabNavigator
import com.fenlevo.shoparoo.UserSession
import com.fenlevo.shoparoo.amazon.InviteIntents
import com.fenlevo.shoparoo.home.api.ChangeGradeAPI
import com.fenlevo.shoparoo.home.api.HomeAPI
import com.fenlevo.shoparoo.appcomponent.getAppComponent
import com.fenlevo.shoparoo.leaderboard.LeaderboardFragmentBase
import com.fenlevo.shoparoo.home.model.HomeData
import com.fenlevo.shoparoo.home.model.HomeData.SchoolCompetition.Leader
import com.fenlevo.shoparoo.home.model.Leaderboard
import com.fenlevo.shoparoo.ui.CompetitionLeaderScore
import com.fenlevo.shoparoo.ui.WalkthroughPagerAdapter
import com.fenlevo.storage.ExperimentManager
import com.fenlevo.survey.SurveyItem
import com.fenlevo.survey.SurveyWebViewActivity
import com.fenlevo.webview.ConnectProgram
import com.fenlevo.webview.ConnectProgramViewHolder
import com.fenlevo.webview.WebViewActivity
import com.fenlevo.widgets.DividerDecoration
import com.fenlevo.widgets.IscProgressDialog
import com.fenlevo.widgets.ProgressTickerBar
import com.fenlevo.widgets.VerticalGroupView
import fenlevo.shoparoo.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The host context must implement MainTabNavigator, because onAttach casts it. The lateinit fields
 * are set in onAttach or onViewCreated and must not be read before those run.
 */
class HomeFragment : BaseFragment(), MainTabActivity.ScrollToTopListener, BaseFragment.FragmentCallback {

  private lateinit var scrollView: ScrollView
  private lateinit var mainSchoolCardContainer: ViewGroup
  private lateinit var lockedSchoolCardContainer: ViewGroup
  private lateinit var numContributorsView: TextView
  private lateinit var schoolNameView: TextView
  private lateinit var schoolPointsView: TextView
  private lateinit var schoolPointsTypeView: TextView
  private lateinit var charityCaptionView: TextView
  private lateinit var headerImage: ImageView
  private lateinit var pointProgressBar: ProgressBar
  /**
   * Both arrays hold three labels, and bindPointProgress writes index i of each from marker i, so
   * the two arrays must stay the same length.
   */
  private lateinit var progressPointViews: Array<TextView>
  private lateinit var progressDollarViews: Array<TextView>
  /**
   * Set only by showProgressDialog and dismissed by the HomeAPI event handler once a model
   * arrives.
   */
  private var progressDialog: IscProgressDialog? = null

  private lateinit var campaignHeader: View
  private lateinit var campaignRecyclerView: RecyclerView
  /**
   * Created on the first non-empty bind and reused afterwards, so later binds update the list in
   * place instead of replacing the adapter.
   */
  private var campaignAdapter: CampaignAdapter? = null

  private lateinit var surveyCard: View
  private lateinit var surveyListView: VerticalGroupView
  private var surveyAdapter: SurveyListAdapter? = null

  private lateinit var tipsCard: View
  private lateinit var tipsViewPager: ViewPager
  private lateinit var tipsProgressIndicator: ProgressTickerBar

  private lateinit var refreshAnimation: Animation
  private lateinit var mainTabListener: MainTabNavigator
  private lateinit var shoparooUser: UserSession
  private lateinit var homeApi: HomeAPI
  private lateinit var changeGradeApi: ChangeGradeAPI

  private lateinit var webHookHelper: WebLinkHandler

  /**
   * Config for the grade leaders card; bindGradeLeaders overwrites its title with the grade name
   * before the card is built.
   */
  private val gradeLeaderboard = object : LeaderboardCardConfig(
    R.string.num_grade_leaders,
    R.drawable.comp_icon_leaders,
    R.drawable.grade_leader_bg,
    R.color.grade_leader_bar,
    R.color.grade_leader_line
  ) {
    override fun createFragment(): LeaderboardFragmentBase = ScoreCardListFragment()
    // Runs only when the card is clicked: it asks for a refresh if stale and returns whatever
    // model is parsed right now, which may be the earlier one or null; showLeaderboard handles
    // null.
    override fun loadLeaderboard(): Leaderboard? {
      homeApi.gradeLeadersAPI.refreshIfStale()
      return homeApi.gradeLeadersAPI.parsedModel
    }
  }
  private val gradeCompetitionBoard = object : LeaderboardCardConfig(
    R.string.grade_competition,
    R.drawable.comp_icon_gradecomp,
    R.drawable.grade_comp_bg,
    R.color.grade_comp_bar,
    R.color.grade_comp_line
  ) {
    override fun createFragment(): LeaderboardFragmentBase = GameCardListFragment()
    override fun loadLeaderboard(): Leaderboard? {
      homeApi.gradeCompetitionAPI.refreshIfStale()
      return homeApi.gradeCompetitionAPI.parsedModel
    }
  }
  /**
   * Its title switches between national and school wording in bindSchoolInfo, which bindHomeData
   * calls before bindSchoolLeaders so the new title reaches the card header.
   */
  private val schoolLeadersBoard = object : LeaderboardCardConfig(
    R.string.school_leaders,
    R.drawable.comp_icon_leaders,
    R.drawable.overall_leaders_bg,
    R.color.overall_leaders_bar,
    R.color.overall_leaders_line
  ) {
    override fun createFragment(): LeaderboardFragmentBase = PointsCardListFragment()
    override fun loadLeaderboard(): Leaderboard? {
      homeApi.schoolLeadersAPI.refreshIfStale()
      return homeApi.schoolLeadersAPI.parsedModel
    }
  }
  /**
   * Spins the tapped button once and starts a fetch; the new data arrives later through the
   * HomeAPI event, not from this call.
   */
  private val refreshClickListener = View.OnClickListener { view ->
    view.startAnimation(refreshAnimation)
    homeApi.fetch()
  }
  private val experimentManager: ExperimentManager = AppComponentHolder.get().getExperimentManager()

  private val campaignListener = object : CampaignAdapter.CampaignStateListener {
    override fun onCampaignClicked(campaignItem: CampaignItem) {
      context?.let {
        analyticsHandler.trackEvent("CampaignDetails.VISITED")
        val intent = CampaignActivity.FACTORY.createIntent(it, campaignItem)
        // Request code 500 pairs with the check in onActivityResult that removes the campaign when
        // this screen returns result code 100.
        startActivityForResult(intent, 500)
      }
    }

    override fun onDeleteRequested(campaignItem: CampaignItem) {
      homeApi.addCampaign(campaignItem)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Result 100 from the campaign details request means the campaign is gone. A result without
    // the campaign_item extra removes nothing but still returns early, so it never reaches the web
    // link handler.
    if (requestCode == 500 && resultCode == 100) {
      if (null != data && data.hasExtra("campaign_item")) {
        removeCampaign(data.getParcelableExtra<CampaignItem>("campaign_item"))
        analyticsHandler.trackEvent("CampaignDetails.DELETE")
      }
      return
    }

    // 600 is the survey request started in bindSurveys; any result code for it triggers a refetch
    // of home data.
    if (requestCode == 600) {
      homeApi.fetch()
      return
    }

    // Every other request code is passed to the web link handler.
    webHookHelper.onActivityResult(requestCode, resultCode)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Throws ClassCastException if the host does not implement MainTabNavigator.
    mainTabListener = context as MainTabNavigator
    refreshAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_once)

    // Services are resolved here, before onViewCreated reads homeApi.parsedModel, so every later
    // lifecycle call finds them set.
    val component = context.getAppComponent()
    shoparooUser = component.getConfig()
    homeApi = component.getWebViewFactory()
    changeGradeApi = component.getPreferences()

    // The lambda given to the handler refetches home data whenever the handler invokes it.
    webHookHelper = WebLinkHandler(context, this, analyticsHandler) { homeApi.fetch() }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_home, container, false)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(evt: HomeAPI) {
    bindHomeData(evt.parsedModel)
    progressDialog?.dismiss()
  }

  private fun launchProfile() {
    startActivity(InviteIntents.createInviteIntent(requireContext(), shoparooUser.referralCode, shoparooUser.charityName))
  }

  private fun openMyActivity() {
    mainTabListener.addFragment(MyActivityFragment.newInstance())
  }

  override fun onStart() {
    super.onStart()
    // Registered only while started, so HomeAPI and delete events are not handled while the
    // fragment is stopped.
    EventBusHelper.register(this)
  }

  override fun onStop() {
    EventBusHelper.unregister(this)
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    scrollView = view.findViewById(R.id.home_scroll_view)
    mainSchoolCardContainer = view.findViewById(R.id.card_container)
    lockedSchoolCardContainer = view.findViewById(R.id.card_locked_container)
    numContributorsView = view.findViewById(R.id.num_school_contributors)
    schoolNameView = view.findViewById(R.id.school_name)

    campaignHeader = view.findViewById(R.id.campaign_header)
    campaignRecyclerView = view.findViewById(R.id.campaign_recycler_view)
    // Nested scrolling is disabled so the list moves with the outer ScrollView instead of
    // scrolling on its own.
    campaignRecyclerView.layoutManager = LinearLayoutManager(context)
    campaignRecyclerView.addItemDecoration(DividerDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.horizontal_line_divider_navy_light)))
    campaignRecyclerView.isNestedScrollingEnabled = false

    surveyCard = view.findViewById(R.id.survey_card)
    surveyListView = view.findViewById(R.id.survey_list)

    tipsCard = view.findViewById(R.id.pro_tips_container)
    tipsViewPager = view.findViewById(R.id.pro_tips_view_pager)
    tipsProgressIndicator = view.findViewById(R.id.pro_tips_indicator)

    schoolPointsView = view.findViewById(R.id.school_points)
    schoolPointsTypeView = view.findViewById(R.id.school_points_type)
    charityCaptionView = view.findViewById(R.id.charity_caption)
    headerImage = view.findViewById(R.id.parallax_view)
    pointProgressBar = view.findViewById(R.id.contribution_progress_bar)
    progressPointViews = arrayOf(
      view.findViewById(R.id.thermostat_points1),
      view.findViewById(R.id.thermostat_points2),
      view.findViewById(R.id.thermostat_points3)
    )
    progressDollarViews = arrayOf(
      view.findViewById(R.id.thermostat_dollars1),
      view.findViewById(R.id.thermostat_dollars2),
      view.findViewById(R.id.thermostat_dollars3)
    )
    view.findViewById<View>(R.id.refresh_button).setOnClickListener(refreshClickListener)

    // A cached model is bound at once; without one, the dialog stays up until the first HomeAPI
    // event.
    val modelObj = homeApi.parsedModel
    if (null == modelObj) {
      showProgressDialog()
    } else {
      bindHomeData(modelObj)
    }
  }


  private fun showProgressDialog() {
    // Kept in the field so the event handler can dismiss it.
    progressDialog = IscProgressDialog(requireContext(), lifecycle).also { it.show() }
  }

  private fun bindHomeData(modelInput: HomeData?) {
    // Both containers are emptied before the null check below. A model missing stateMachine or
    // competition therefore leaves no cards, while the header, campaigns, surveys and tips keep
    // their earlier content.
    val model = modelInput ?: return
    mainSchoolCardContainer.removeAllViews()
    lockedSchoolCardContainer.removeAllViews()
    val monthName = model.monthName
    val stateMachine = model.stateMachine
    val competition = model.schoolCompetition
    if (stateMachine == null || competition == null) return

    // Order matters: bindSchoolInfo sets schoolLeadersBoard.title before bindSchoolLeaders builds
    // that card. The add calls below fix the card order in mainSchoolCardContainer; locked cards
    // go to the separate locked container.
    bindSchoolInfo(shoparooUser, model.points, competition.charityNumContributors)
    bindPointProgress(model.thermostat)
    // Campaigns are read from homeApi.getCampaigns, not from the model passed in.
    bindCampaigns(homeApi.getCampaigns())
    bindSurveys(model.surveyObjects)
    bindGradeLeaders(competition.gradeLeaders, stateMachine.gradeLeadState, monthName)
    bindGradeCompetition(competition.gradeCompetition, stateMachine.gradeCompState, monthName)
    bindSchoolLeaders(competition.overallLeaders, monthName)
    addConnectProgramCard(model.connectPrograms)
    addActivityCard(model.feedItems)
    addSweepsCard(model.sweepstakeEntries)
    bindTips(model.proTips)
  }

  private fun bindCampaigns(campaigns: List<CampaignItem>) {
    // A non-empty list shows the header and the list; an empty one hides both.
    if (campaigns.isNotEmpty()) {
      onVisibilityChanged(true)
      val campaignAdapter = campaignAdapter
      if (campaignAdapter == null) {
        this.campaignAdapter = CampaignAdapter(campaigns)
        this.campaignAdapter?.setStateListener(campaignListener)
        campaignRecyclerView.adapter = this.campaignAdapter
      } else {
        campaignAdapter.updateCampaigns(campaigns)
      }
    } else {
      onVisibilityChanged(false)
    }
  }

  private fun bindSurveys(surveys: List<SurveyItem>) {
    if (surveys.isEmpty()) {
      surveyCard.setGone()
      return
    }

    surveyCard.setVisible()
    // The adapter and its click listener are built once; later binds only swap the items.
    if (surveyAdapter == null) {
      surveyAdapter = SurveyListAdapter(surveys, object : SurveyListAdapter.OnSurveyClickListener {
        override fun onSurveyClick(survey: SurveyItem) {
          // Request code 600 makes onActivityResult refetch home data when the survey screen
          // returns.
          startActivityForResult(SurveyWebViewActivity.createIntent(requireContext(), survey), 600)
        }
      })
      surveyListView.setAdapter(surveyAdapter)
    } else {
      surveyAdapter?.setItems(surveys)
    }
  }

  private fun bindTips(tips: List<HomeData.ProTip>) {
    if (tips.isEmpty()) {
      tipsCard.setGone()
      return
    }

    // A new fragment per tip and a new adapter on every bind, unlike campaigns and surveys.
    val fragments = tips.map { tip ->
      TipsFragment().also { it.setTips(tip.title, tip.body) }
    }.toTypedArray()

    val tipsAdapter = WalkthroughPagerAdapter(fragments, tipsProgressIndicator, childFragmentManager)
    tipsViewPager.adapter = tipsAdapter
    // Old listeners are cleared first so a replaced adapter no longer receives page changes.
    tipsViewPager.clearOnPageChangeListeners()
    tipsViewPager.addOnPageChangeListener(tipsAdapter)
    // Keeps every tip page alive, e.g. 4 tips give a limit of 3. With one tip the value 0 is below
    // ViewPager's minimum, so it falls back to its default of 1.
    tipsViewPager.offscreenPageLimit = fragments.size - 1

    tipsCard.setVisible()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(evt: CampaignDeleteEvent) {
    val campaign = evt.campaignItem
    val campaignAdapter = campaignAdapter ?: return
    if (evt.isSuccess) {
      removeCampaign(campaign)
      analyticsHandler.trackEvent("CampaignsCard.DELETE")
    } else {
      campaignAdapter.refreshItem(campaign)
      Toast.makeText(context, evt.message, Toast.LENGTH_SHORT).show()
    }
  }

  private fun onVisibilityChanged(active: Boolean) {
    campaignHeader.setVisibleOrGone(active)
    campaignRecyclerView.setVisibleOrGone(active)
  }

  /**
   * National charities get plain points and leaders wording, the national header image and the
   * supporters plural; all others get school wording. getQuantityString picks the plural form by
   * numContributors and formats that same number into it.
   */
  private fun bindSchoolInfo(shoparooUser: UserSession, points: String, numContributors: Int) {
    schoolNameView.text = shoparooUser.charityName
    schoolPointsView.text = points
    // A null or empty caption hides the caption view rather than showing blank text.
    if (shoparooUser.charityCaption.isNullOrEmpty()) {
      charityCaptionView.setGone()
    } else {
      charityCaptionView.text = shoparooUser.charityCaption
      charityCaptionView.setVisible()
    }
    if (shoparooUser.isCharityNational) {
      schoolPointsTypeView.setText(R.string.points)
      schoolLeadersBoard.title = getString(R.string.leaders)
      headerImage.setImageResource(R.drawable.headerimg_national)
      numContributorsView.text = this.resources.getQuantityString(R.plurals.supporters, numContributors, numContributors)
    } else {
      schoolPointsTypeView.setText(R.string.school_roo_points)
      schoolLeadersBoard.title = getString(R.string.school_leaders)
      headerImage.setImageResource(R.drawable.headerimg_1)
      numContributorsView.text = this.resources.getQuantityString(R.plurals.school_supporters, numContributors, numContributors)
    }
  }

  private fun bindPointProgress(thermostat: HomeData.Thermostat?) {
    if (thermostat == null) return

    // barPercent is scaled by the bar's max and truncated, e.g. 0.425 with a max of 100 gives
    // progress 42.
    pointProgressBar.progress = (thermostat.barPercent * pointProgressBar.max).toInt()
    val thermMarkers = thermostat.markerList
    // Only as many markers as label slots are written. Five markers fill the three slots, while
    // two markers fill two slots and leave the third with its earlier text.
    val max = Math.min(thermMarkers.size, progressPointViews.size)
    for (i in 0 until max) {
      val marker = thermMarkers[i]
      progressDollarViews[i].text = marker.dollars
      progressPointViews[i].text = marker.points
    }
  }

  override fun refresh() {
    // Posted so the scroll runs after pending layout work; it is skipped if the fragment is no
    // longer visible by then.
    scrollView.post {
      if (isVisible) {
        scrollView.smoothScrollTo(0, 0)
      }
    }
  }

  /**
   * Builds a card that invites the user to unlock a competition. A null action leaves both the
   * unlock button and the card itself without a click listener.
   */
  private fun addLockedCard(
    spec: ViewGroup, descriptionResource: Int, buttonResource: Int,
    action: ((View) -> Unit)?
  ) {
    val lockedView = layoutInflater.inflate(R.layout.card_home_competition_locked, spec, false)
    lockedView.findViewById<TextView>(R.id.unlock_description).setText(descriptionResource)
    lockedView.findViewById<Button>(R.id.unlock_button).setText(buttonResource)
    lockedView.findViewById<View>(R.id.unlock_button)
      .setOnClickListener(action?.let { ActionClickListener(action) })

    (lockedView.findViewById<View>(R.id.no_thanks_button)).setOnClickListener {
      lockedView.setGone()
      changeGradeApi.setShouldHide(requireContext(), true)
    }

    lockedView.setOnClickListener(action?.let { ActionClickListener(action) })

    spec.addView(lockedView)
  }

  /**
   * Callers pass a non-empty list, sending empty ones to addEmptyLeaderboardCard. The list may
   * have no more entries than the row views in the layout, since each row is fetched by index and
   * cast.
   */
  private fun addLeaderboardCard(
    spec: ViewGroup, config: LeaderboardCardConfig,
    leaders: List<Leader>
  ): View {
    val view = layoutInflater.inflate(R.layout.card_home_competition, spec, false)
    bindCardHeader(view, config)
    val names = view.findViewById<ViewGroup>(R.id.leader_names)
    val scores = view.findViewById<ViewGroup>(R.id.leader_scores)

    // Every bar gets the first leader's points as its maximum, e.g. scores 200 and 50 are both
    // drawn against 200.
    val max = leaders[0].points
    leaders.forEachIndexed { index, leader ->
      val name = names.getChildAt(index) as TextView
      name.text = leader.name
      val scoreBar = scores.getChildAt(index) as CompetitionLeaderScore
      scoreBar.setScoreBar(ContextCompat.getColor(requireContext(), config.barColorRes), leader.points, max)
    }

    spec.addView(view)
    return view
  }

  /**
   * Empty variant: instead of filling rows, it shows an "in month" header and the given custom
   * message.
   */
  private fun addEmptyLeaderboardCard(spec: ViewGroup, config: LeaderboardCardConfig, @StringRes customText: Int, month: String): View {
    val view = layoutInflater.inflate(R.layout.card_home_competition, spec, false)
    bindCardHeader(view, config)

    val headerView = view.findViewById<TextView>(R.id.leaders_header)
    headerView.text = getString(R.string.in_month, month)
    (view.findViewById<TextView>(R.id.custom_text)).setText(customText)

    spec.addView(view)
    return view
  }

  private fun bindCardHeader(view: View, config: LeaderboardCardConfig) {
    view.setBackgroundResource(config.backgroundRes)
    view.findViewById<TextView>(R.id.card_title).text = config.title
    view.findViewById<ImageView>(R.id.card_icon).setImageResource(config.iconRes)
    view.findViewById<View>(R.id.divider).setBackgroundColor(ContextCompat.getColor(requireContext(), config.lineColorRes))
    // The fragment is created and the leaderboard loaded at click time, not at bind time, so each
    // click uses the newest parsed model.
    view.setOnClickListener { showLeaderboard(config.createFragment(), config.loadLeaderboard()) }
  }

  private fun addSweepsCard(entries: HomeData.SweepstakeEntries?) {
    // No sweepstakes data means no card at all.
    if (entries == null) return

    val cardView = layoutInflater.inflate(R.layout.card_home_sweeps, mainSchoolCardContainer, false)
    cardView.findViewById<TextView>(R.id.num_entries_overall).text = entries.thisYear
    cardView.findViewById<TextView>(R.id.num_entries_this_month).text = entries.thisMonth
    cardView.findViewById<TextView>(R.id.num_entries_last_month).text = entries.lastMonth
    cardView.setOnClickListener { openSweeps() }
    mainSchoolCardContainer.addView(cardView)
  }

  private fun openSweeps() {
    // A new fragment is created on every click and pushed through the host navigator.
    val fragment = SweepsFragment()
    mainTabListener.addFragment(fragment)
  }

  private fun bindGradeLeaders(
    cardModel: HomeData.SchoolCompetition.GradeLeaderboard?, state: String, monthName: String
  ) {
    // Checks the state strings in order. "HIDE" adds nothing. "SHOW" with data adds a filled or
    // empty card. "LOCK" adds a locked card unless dismissed. "SHOW" without data, or any other
    // value, adds nothing.
    if ("HIDE" == state) {
      return
    }

    if (cardModel != null && "SHOW" == state) {
      val leaders = cardModel.gradeLeaderList
      gradeLeaderboard.title = getString(R.string.num_grade_leaders, cardModel.name)

      val view = if (leaders.isEmpty()) {
        addEmptyLeaderboardCard(mainSchoolCardContainer, gradeLeaderboard, R.string.grade_leaders_custom_header, monthName)
      } else {
        addLeaderboardCard(mainSchoolCardContainer, gradeLeaderboard, leaders)
      }

      // Grade leader cards replace the button with the points raised and a pluralised contributor
      // count.
      view.findViewById<View>(R.id.button).setGone()
      view.findViewById<View>(R.id.pts_raised).setVisible()
      view.findViewById<TextView>(R.id.pts_raised).text = getString(R.string.num_pts_raised, cardModel.pointsRaised)

      view.findViewById<View>(R.id.num_contributors).setVisible()
      val numContributors = cardModel.numContributors
      view.findViewById<TextView>(R.id.num_contributors).text =
        resources.getQuantityString(R.plurals.num_contributors, numContributors, numContributors)
      return
    }

    if ("LOCK" == state && !changeGradeApi.shouldHide(requireContext())) {
      // The unlock action asks the host to refresh the main tab.
      addLockedCard(lockedSchoolCardContainer, R.string.grade_leaders_locked_description,
        R.string.select_a_grade) { mainTabListener.refresh() }
    }
  }

  private fun bindGradeCompetition(
    leaders: List<Leader>?, state: String, monthName: String
  ) {
    if ("HIDE" == state) {
      return
    }

    // Same state rules as bindGradeLeaders, but the SHOW case keeps the default card footer.
    if (leaders != null && "SHOW" == state) {
      if (leaders.isEmpty()) {
        addEmptyLeaderboardCard(mainSchoolCardContainer, gradeCompetitionBoard,
          R.string.grade_competition_custom_header, monthName)
      } else {
        addLeaderboardCard(mainSchoolCardContainer, gradeCompetitionBoard, leaders)
      }
    } else if ("LOCK" == state && !changeGradeApi.shouldHide(requireContext())) {
      // The unlock action for the grade competition opens the invite screen with the user's
      // referral code and charity name.
      addLockedCard(lockedSchoolCardContainer, R.string.grade_competition_locked_description,
        R.string.spread_the_word) { launchProfile() }
    }
  }

  private fun bindSchoolLeaders(leaders: List<Leader>?, monthName: String) {
    // No state string here: null adds no card, empty adds the empty variant.
    if (leaders == null) return

    if (leaders.isEmpty()) {
      addEmptyLeaderboardCard(mainSchoolCardContainer, schoolLeadersBoard, R.string.school_leaders_custom_header, monthName)
    } else {
      addLeaderboardCard(mainSchoolCardContainer, schoolLeadersBoard, leaders)
    }
  }

  private fun addActivityCard(activities: List<HomeData.FeedItem>) {
    val cardView = layoutInflater.inflate(R.layout.card_home_activity, mainSchoolCardContainer, false)
    // The placeholder text is hidden once there is at least one activity; every activity is then
    // listed, not only the first three.
    if (Math.min(3, activities.size) > 0) {
      cardView.findViewById<View>(R.id.custom_text).setGone()
    }
    val container = cardView.findViewById<ViewGroup>(R.id.activity_list) as ViewGroup
    for (model in activities) {
      val activityView = layoutInflater.inflate(R.layout.card_item_home_activity, container, false) as TextView
      activityView.text = model.body
      container.addView(activityView)
    }

    cardView.setOnClickListener { openMyActivity() }
    mainSchoolCardContainer.addView(cardView)
  }

  private fun addConnectProgramCard(connectPrograms: List<ConnectProgram>) {
    if (connectPrograms.isEmpty()) return

    // lastOrNull takes the final entry of each type when the list has duplicates. Programs of the
    // third type count only while the experiment check passes.
    val amazonConnectProgram = connectPrograms.lastOrNull { it.type == ConnectProgram.Type.AMAZON }
    val emailConnectProgram = connectPrograms.lastOrNull { it.type == ConnectProgram.Type.EMAIL }
    val krogerConnectProgram = connectPrograms.lastOrNull { it.type == ConnectProgram.Type.KROGER && experimentManager.isExperimentEnabled("KrogerSoftLaunch") }

    // The card is added only when at least one of the three is present; each holder is then bound
    // with its program, which may be null.
    if (amazonConnectProgram == null && emailConnectProgram == null && krogerConnectProgram == null) return

    val cardView = layoutInflater.inflate(R.layout.card_home_connect_programs, mainSchoolCardContainer, false)
    cardView.setOnClickListener {
      startActivity(WebViewActivity.createIntentFull(
        requireContext(), "mobile/connect-program-info",
        getString(R.string.home_connect_program_title))
      )
      analyticsHandler.trackEvent("Home.ConnectProgramInfo.VISITED")
    }

    // One config is shared by all three holders: links open through the web link handler, with
    // colors and icons taken from the companion maps.
    val handler = ConnectProgramViewHolder.ViewConfig(
      webHookHelper::openUrl, analyticsHandler,
      STATUS_COLORS, TYPE_ICONS, android.R.color.white)

    val amazonConnectProgramViewHolder = ConnectProgramViewHolder(cardView.findViewById(R.id.connect_program_amazon), handler)
    val emailConnectProgramViewHolder = ConnectProgramViewHolder(cardView.findViewById(R.id.connect_program_email), handler)
    val krogerConnectProgramViewHolder = ConnectProgramViewHolder(cardView.findViewById(R.id.connect_program_kroger), handler)

    amazonConnectProgramViewHolder.bind(amazonConnectProgram)
    emailConnectProgramViewHolder.bind(emailConnectProgram)
    krogerConnectProgramViewHolder.bind(krogerConnectProgram)

    mainSchoolCardContainer.addView(cardView)
  }

  private fun removeCampaign(campaignItem: CampaignItem?) {
    // Removing the last item also hides the campaign header and list.
    if (campaignItem != null && campaignAdapter != null) {
      campaignAdapter?.removeItem(campaignItem)
      if (campaignAdapter?.itemCount == 0) onVisibilityChanged(false)
    }
  }

  private fun showLeaderboard(fragment: LeaderboardFragmentBase, leaderboard: Leaderboard?) {
    // A null leaderboard, for example before its API has parsed a model, shows a toast instead of
    // opening the fragment.
    if (leaderboard == null) {
      showLongToastRes(R.string.leaderboard_missing_content_toast)
      return
    }
    fragment.setLeaderboard(leaderboard)
    mainTabListener.addFragment(fragment)
  }

  override fun onShown() {
    // Each time the tab is shown, it selects itself in the host and refetches only if the data is
    // stale.
    mainTabListener.selectTab(MainTabActivity.Tab.HOME)
    homeApi.refreshIfStale()
  }

  /**
   * Describes one leaderboard card: resources for the header styling, plus the fragment to open
   * and the data to hand it on click.
   */
  private abstract class LeaderboardCardConfig(
    @StringRes titleRes: Int,
    val iconRes: Int,
    val backgroundRes: Int,
    val barColorRes: Int,
    val lineColorRes: Int
  ) {
    /**
     * Resolved once from the app context at construction; it stays mutable so the bind methods can
     * replace it with grade- or charity-specific text.
     */
    var title: String = AppBootstrap.appContext.getString(titleRes)

    abstract fun createFragment(): LeaderboardFragmentBase
    abstract fun loadLeaderboard(): Leaderboard?
  }

  companion object HomeCompanion {

    /**
     * Maps each program status to the color resource used for it.
     */
    private val STATUS_COLORS = mapOf(
      ConnectProgram.Status.AVAILABLE to R.color.sh_icon_green,
      ConnectProgram.Status.CONNECTED to android.R.color.white,
      ConnectProgram.Status.ERROR to R.color.red_dark)

    /**
     * The UNKNOWN type reuses the email icon, so every type in this map has an icon.
     */
    private val TYPE_ICONS = mapOf(ConnectProgram.Type.AMAZON to R.drawable.home_connect_program_amazon,
      ConnectProgram.Type.EMAIL to R.drawable.home_connect_program_email,
      ConnectProgram.Type.KROGER to R.drawable.kroger_connect_logo,
      ConnectProgram.Type.UNKNOWN to R.drawable.home_connect_program_email)

  }

}
