/*
 * Dispatches the presenter's UI messages by their what code. It turns payloads into updates on the
 * home view, the card adapter and the presenter's paging fields, or starts service requests that
 * are given presenter.uiHandler. Payloads come either in message.obj, often cast without a check,
 * or in the data Bundle. The view and activity are read once per message, and many cases do
 * nothing when either is null. Several result cases re-enable loading more in a finally block, so
 * a thrown exception cannot leave paging switched off.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.handler.SpecialDealPageListHandler;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.HomeCardGroup;
import com.jm.android.selrelor.home.bean.HomeTimeLimitCardBean;
import com.jm.android.selrelor.home.bean.PreShowCard;
import com.jm.android.selrelor.home.bean.SelectableHomeCard;
import com.jm.android.selrelor.home.event.HomeEventDispatcher;
import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;
import com.jm.android.selrelor.home.handler.ActivityPageListDealHandler;
import com.jm.android.selrelor.home.handler.CouTuanFreeActHandler;
import com.jm.android.selrelor.home.handler.CouTuanListHandler;
import com.jm.android.selrelor.home.handler.QianRenQianMianHandler;
import com.jm.android.selrelor.home.mvp.view.HomeTopView;
import com.jm.android.selrelor.home.service.ActivityPageDealLoader;
import com.jm.android.selrelor.home.service.ActivityPageListService;
import com.jm.android.selrelor.home.service.CouTuanFreeActService;
import com.jm.android.selrelor.home.service.CouTuanListService;
import com.jm.android.selrelor.home.service.QianRenDealService;
import com.jm.android.selrelor.home.service.QianRenQianMianService;
import com.jm.android.selrelor.home.service.TimeLimitService;
import com.jm.android.selrelor.home.service.ToutiaoService;
import com.jm.android.selrelor.pojo.Card;

import java.util.List;

class HomeMessageHandler2 extends Handler
{
    final HomeCardListPresenter presenter;

    HomeMessageHandler2(HomeCardListPresenter homefeedpresenter)
    {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // every handleMessage call runs on that thread. Constructing it on a thread without a
        // Looper throws.
        super();
        presenter = homefeedpresenter;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Either may be null, so every case that touches them tests for null first.
        HomeTopView view = presenter.getView();
        HomeActivity homeactivity = presenter.getHomeActivity();
        switch (message.what)
        {
        // Refreshes the view. When the label in "currentValue" equals the view's label, it closes
        // the dialog and shows content. The card list from cardHandler is loaded whenever both
        // view and activity exist.
        case 223:
        {
            if (view != null)
            {
                view.refreshData();
            }
            // Senders must put "currentValue" in the data, because s is dereferenced below without
            // a null check.
            String s = message.getData().getString("currentValue");
            if (view != null && homeactivity != null)
            {
                HomeEventDispatcher.getInstance().notifyPositionChanged(0);
                if (s.equals(view.getLabel()))
                {
                    homeactivity.cancelProgressDialog();
                    presenter.onCardDataLoaded();
                    view.showContent();
                }
                // Runs whether or not the label matched, so loadData always receives the response
                // card list.
                presenter.loadData(presenter.cardHandler.getResponseCardData().getCardList());
            }
            break;
        }

        case 224:
            if (homeactivity != null)
            {
                if (view != null)
                    view.refreshData();
                HomeEventDispatcher.getInstance().notifyPositionChanged(1);
            }
            break;

        // The dialog closes and onActivityListLoaded runs only when a handler was stored and the
        // label matches. Loading more is re-enabled whenever a handler exists, matched or not.
        case 225:
            if (homeactivity != null && view != null)
            {
                if (presenter.listKey == "category")
                    view.refreshData();
                // String.valueOf turns a missing value into the text "null", so the equals below
                // cannot throw.
                String s = String.valueOf(message.getData().getString("currentValue"));
                if (presenter.activityListHandler != null)
                {
                    if (s.equals(view.getLabel()))
                    {
                        homeactivity.cancelProgressDialog();
                        presenter.onActivityListLoaded();
                    }
                    presenter.setCanLoadMore(true);
                }
            }
            break;

        // Needs both activity and view. If either is missing, load-more is not ended and
        // canLoadMore keeps its old value.
        case 226:
            if (homeactivity != null && view != null)
            {
                if (presenter.listKey == "category")
                    view.refreshData();
                view.finishLoadMore();
                homeactivity.cancelProgressDialog();
                presenter.setCanLoadMore(true);
            }
            break;

        // The refresh needs only the view and the dialog close needs only the activity, so each
        // runs without the other.
        case 227:
            if (view != null)
                view.refreshData();
            if (homeactivity != null)
            {
                homeactivity.cancelProgressDialog();
                HomeEventDispatcher.getInstance().notifyPositionChanged(0);
            }
            break;

        // DealDetailRequestCallback posts 231 with a HomeCard as obj. Any other payload throws
        // ClassCastException here.
        case 231:
            presenter.requestDealDetailsData((HomeCard)message.obj);
            break;

        case 444:
            if (homeactivity != null && view != null)
            {
                if (presenter.listKey == "category")
                    view.refreshData();
                homeactivity.cancelProgressDialog();
                presenter.canLoadMore = true;
            }
            break;

        // A wrong payload type or an exception from either presenter call is caught and printed.
        // If onActivityDealPageLoaded throws, the deal ids are not logged.
        case 969:
            try
            {
                ActivityPageListDealHandler handler = (ActivityPageListDealHandler)message.obj;
                presenter.onActivityDealPageLoaded(handler);
                presenter.logDealsIdToSharePrefered(handler);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            break;

        // These four codes share one handling. Without a view nothing happens, and the paging flag
        // stays as it was.
        case 970:
        case 981:
        case 987:
        case 993:
            if (view != null)
            {
                if (homeactivity != null)
                    homeactivity.cancelProgressDialog();
                view.finishLoadMore();
                presenter.setCanLoadMore(true);
            }
            break;

        // Uses the service that case 972 stored for paging cards. The finally block re-enables
        // paging even when the cast or the page callback throws.
        case 971:
            if (view != null)
            {
                if (homeactivity != null)
                    homeactivity.cancelProgressDialog();
                try
                {
                    ActivityPageListDealHandler handler = (ActivityPageListDealHandler)message.obj;
                    presenter.onDealPageListLoaded(handler, presenter.dealPageListService);
                    presenter.logDealsIdToSharePrefered(handler);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                finally
                {
                    presenter.setCanLoadMore(true);
                }
            }
            break;

        // A paging card switches listType to 4 and replaces dealPageListService, and the inner
        // break skips the second request. A non-paging card gets a throwaway service that requests
        // page 1 once and is not stored. Sticky paging cards show the dialog before the request.
        case 972:
            if (homeactivity != null && view != null)
            {
                HomeCard obj = (HomeCard)message.obj;
                if (obj.isPaging())
                {
                    presenter.listType = 4;
                    if (obj.isSticky())
                        homeactivity.showProgressDialog();
                    view.loadMore();
                    // Stored so that case 971 passes this same service to onDealPageListLoaded.
                    presenter.dealPageListService = new ActivityPageListService(obj);
                    presenter.dealPageListService.requestPage(1, "", "", presenter.uiHandler, homeactivity, false);
                    break;
                }
                (new ActivityPageListService(obj)).requestPage(1, "", "", presenter.uiHandler, homeactivity, false);
            }
            break;

        case 973:
            // Only a Card payload reaches loadLiveData. A missing holder, view or activity, or any
            // other payload, is ignored.
            if (view != null && homeactivity != null && presenter.categoryHolder != null && message.obj != null && (message.obj instanceof Card))
            {
                Card obj = (Card)message.obj;
                presenter.categoryHolder.loadLiveData(obj);
            }
            break;

        // Removes the items after the active card's own position up to its end position, then
        // reloads and re-requests that card at the same index. Example: a card at 5 ending at 9
        // calls removeItems(6, 9); when the end is not past the start, nothing is removed.
        case 974:
            if (presenter.activeCard != null && presenter.preShowObject != null)
            {
                int i = presenter.adapter.getCardPosition(presenter.activeCard);
                int l = presenter.adapter.getCardEndPosition(presenter.activeCard, i);
                if (l > i)
                    presenter.adapter.removeItems(i + 1, l);
                presenter.reloadQianRenCard(presenter.preShowObject, i, presenter.activeCard);
                presenter.requestData(presenter.preShowObject, i, presenter.activeCard);
            }
            break;

        // LiveListCallback posts the loaded list here. Example: with the live card at position 3,
        // j is 4, and the items from 4 to getSectionEnd(4) are replaced by the list.
        case 975:
            if (presenter.liveCard != null)
            {
                Object obj = message.obj;
                if (obj != null && (obj instanceof List))
                {
                    List list = (List)obj;
                    int j = presenter.adapter.getCardPosition(presenter.liveCard) + 1;
                    int l = presenter.adapter.getSectionEnd(j);
                    presenter.adapter.replaceItems(j, l, list);
                }
            }
            break;

        // Only closes the dialog; the paging flag is left unchanged.
        case 976:
        case 984:
            if (view != null && homeactivity != null)
                homeactivity.cancelProgressDialog();
            break;

        // There is no finally block here, unlike 982, 988 and 994, so a CouTuanFreeActHandler
        // result never resets the paging flag.
        case 977:
            if (view != null)
            {
                if (homeactivity != null)
                    homeactivity.cancelProgressDialog();
                try
                {
                    presenter.onCouTuanFreeActLoaded((CouTuanFreeActHandler)message.obj);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
            break;

        // Each message builds a new service and replaces the one on the presenter before loading.
        case 978:
            if (homeactivity != null && view != null)
            {
                HomeCard obj = (HomeCard)message.obj;
                presenter.freeActService = new CouTuanFreeActService(obj);
                presenter.freeActService.loadPage(presenter.uiHandler, homeactivity);
            }
            break;

        // A group card is re-typed as CALL_TOUTIAO only when it has sections and isDuplicatedIn
        // reports false for the adapter's cards. The whole list is then redrawn.
        case 979:
            if (message.obj != null && (message.obj instanceof HomeCardGroup))
            {
                HomeCardGroup obj = (HomeCardGroup)message.obj;
                if (obj.sections != null && !obj.isDuplicatedIn(presenter.adapter.cards))
                {
                    try
                    {
                        obj.setCardType(Card.CARD_TYPE.CALL_TOUTIAO);
                        // The view type is the enum ordinal, so reordering the Card.CARD_TYPE
                        // constants changes the stored value.
                        obj.setViewType(Card.CARD_TYPE.CALL_TOUTIAO.ordinal());
                        presenter.adapter.notifyDataSetChanged();
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }
                }
            }
            break;

        // Passes the payload through unchanged to a new ToutiaoService bound to the UI handler.
        // Nothing happens once the activity is finishing.
        case 980:
            if (homeactivity != null && !homeactivity.isFinishing())
                (new ToutiaoService(homeactivity, presenter.uiHandler)).loadToutiao(message.obj);
            break;

        // Uses the one-argument onListDealPageLoaded; case 988 also passes dealPageService. The
        // finally block re-enables paging even if the cast fails.
        case 982:
            if (view != null)
            {
                if (homeactivity != null)
                    homeactivity.cancelProgressDialog();
                try
                {
                    presenter.onListDealPageLoaded((ActivityPageListDealHandler)message.obj);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                finally
                {
                    presenter.setCanLoadMore(true);
                }
            }
            break;

        // Replaces dealPageService and sends two page-1 requests. The first, with Status.FORMAL,
        // is given the UI handler. The second, requestPageSimple with Status.PRE, receives no
        // handler.
        case 983:
            if (homeactivity != null && view != null)
            {
                presenter.listType = 4;
                HomeCard obj = (HomeCard)message.obj;
                presenter.dealPageService = new QianRenDealService(obj);
                if (obj.isSticky())
                    homeactivity.showProgressDialog();
                view.loadMore();
                presenter.dealPageService.requestPage(1, "", "", presenter.uiHandler, ActivityPageListDealBean.Status.FORMAL, false, homeactivity, false, false);
                presenter.dealPageService.requestPageSimple(1, "", "", ActivityPageListDealBean.Status.PRE, homeactivity);
            }
            break;

        // Like 977, there is no finally block, so the paging flag is not touched after a
        // QianRenQianMianHandler result.
        case 985:
            if (view != null)
            {
                if (homeactivity != null)
                    homeactivity.cancelProgressDialog();
                try
                {
                    presenter.onCouTuanQianRenQianMianLoaded((QianRenQianMianHandler)message.obj);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
            break;

        case 986:
            if (homeactivity != null && view != null)
            {
                HomeCard obj = (HomeCard)message.obj;
                presenter.listService = new QianRenQianMianService(obj, view.getLabel());
                presenter.listService.loadPage(presenter.uiHandler, homeactivity);
            }
            break;

        case 988:
            if (view != null)
            {
                if (homeactivity != null)
                    homeactivity.cancelProgressDialog();
                try
                {
                    presenter.onListDealPageLoaded((ActivityPageListDealHandler)message.obj, presenter.dealPageService);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                finally
                {
                    presenter.setCanLoadMore(true);
                }
            }
            break;

        // Same sequence as 983 but with an ActivityPageDealLoader. Both codes write the same
        // dealPageService field, so the later message replaces the earlier service.
        case 989:
            if (homeactivity != null && view != null)
            {
                presenter.listType = 4;
                HomeCard obj = (HomeCard)message.obj;
                presenter.dealPageService = new ActivityPageDealLoader(obj);
                if (obj.isSticky())
                    homeactivity.showProgressDialog();
                view.loadMore();
                presenter.dealPageService.requestPage(1, "", "", presenter.uiHandler, ActivityPageListDealBean.Status.FORMAL, false, homeactivity, false, false);
                presenter.dealPageService.requestPageSimple(1, "", "", ActivityPageListDealBean.Status.PRE, homeactivity);
            }
            break;

        // If resolveCardType returns true, the bean is left as is. Otherwise it is stamped with
        // the current time in milliseconds, re-typed as CALL_TIME_LIMIT_DEAL, and the list is
        // redrawn.
        case 991:
            if (message.obj != null && (message.obj instanceof HomeTimeLimitCardBean))
            {
                HomeTimeLimitCardBean obj = (HomeTimeLimitCardBean)message.obj;
                if (!obj.resolveCardType())
                {
                    obj.updateTime = System.currentTimeMillis();
                    obj.setCardType(Card.CARD_TYPE.CALL_TIME_LIMIT_DEAL);
                    obj.setViewType(Card.CARD_TYPE.CALL_TIME_LIMIT_DEAL.ordinal());
                    try
                    {
                        presenter.adapter.notifyDataSetChanged();
                    }
                    catch (Exception exception)
                    {
                        exception.printStackTrace();
                    }
                }
            }
            break;

        // Passes the payload through to a new TimeLimitService bound to the UI handler, but only
        // while the activity is alive.
        case 992:
            if (homeactivity != null && !homeactivity.isFinishing())
                (new TimeLimitService(homeactivity, presenter.uiHandler)).loadTimeLimit(message.obj);
            break;

        // Paging is re-enabled in finally whatever the outcome, provided the view exists.
        case 994:
            if (view != null)
            {
                if (homeactivity != null)
                    homeactivity.cancelProgressDialog();
                try
                {
                    presenter.onCouTuanListLoaded((CouTuanListHandler)message.obj);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                finally
                {
                    presenter.setCanLoadMore(true);
                }
            }
            break;

        // Sets listType 3, replaces paginationService with a service built from the card and the
        // view's label, then loads page 1. Sticky cards show the dialog first.
        case 995:
            if (homeactivity != null && view != null)
            {
                presenter.listType = 3;
                String s1 = view.getLabel();
                HomeCard obj = (HomeCard)message.obj;
                boolean flag2 = obj.isSticky();
                if (homeactivity != null && flag2)
                    homeactivity.showProgressDialog();
                presenter.paginationService = new CouTuanListService(obj, s1);
                presenter.paginationService.loadPage(1, presenter.uiHandler, homeactivity, false);
            }
            break;

        // Sets canLoadMore directly instead of through setCanLoadMore, after ending load-more on
        // the view.
        case 996:
            if (view != null)
            {
                view.finishLoadMore();
                presenter.canLoadMore = true;
            }
            break;

        // Runs with no view or activity check.
        case 997:
            presenter.loadCouTuanPage(false, false);
            break;

        // Stores the PreShowCard and sets listType 2. It then requests with the view's label,
        // cardIds as one string, sellParams, false, the current page as text (page 3 becomes "3")
        // and "20".
        case 998:
            if (view != null)
            {
                presenter.activityTitleItem = (PreShowCard)message.obj;
                presenter.listType = 2;
                presenter.loadActivityPage(view.getLabel(), presenter.cardIds.toString(), presenter.sellParams, Boolean.valueOf(false), "" + presenter.currentPage, "20");
            }
            break;

        case 999:
        {
            // Only a SelectableHomeCard payload starts a Toutiao service; null or any other object
            // is ignored.
            Object obj = message.obj;
            if (obj != null && (obj instanceof SelectableHomeCard))
                presenter.createToutiaoService((SelectableHomeCard)obj);
            break;
        }

        // An exception from createCategory is not caught and skips everything after it. Inside the
        // try, pageNo advances only if onCategoryLoaded returns normally (2 becomes 3). Paging is
        // re-enabled and requesting is cleared even when the try block throws.
        case 7777:
            if (view != null)
            {
                if (homeactivity != null)
                    homeactivity.cancelProgressDialog();
                presenter.createCategory(message);
                boolean flag;
                try
                {
                    // A non-empty sortParams gives true. An empty or null one gives false.
                    if (TextUtils.isEmpty(presenter.sortParams))
                        flag = false;
                    else
                        flag = true;
                    presenter.onCategoryLoaded(flag);
                    presenter.pageNo = presenter.pageNo + 1;
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                finally
                {
                    presenter.setCanLoadMore(true);
                }
                presenter.requesting = false;
            }
            break;

        // Reads a CardSorterItem and the "key_is_xiding" flag (default false) from the Bundle and
        // hands both to loadRming. A missing item arrives as null.
        case 9992:
        {
            Bundle data = message.getData();
            if (data != null)
            {
                SpecialDealPageListHandler.CardSorterItem serializable = (SpecialDealPageListHandler.CardSorterItem)data.getSerializable("key_card_sorter_item");
                boolean flag3 = data.getBoolean("key_is_xiding", false);
                presenter.loadRming(serializable, flag3);
            }
            break;
        }

        // Same cleanup as 7777 around createCategory, but without onCategoryLoaded or the pageNo
        // increment, and it also ends load-more on the view.
        case 9999:
            if (view != null)
            {
                if (homeactivity != null)
                    homeactivity.cancelProgressDialog();
                presenter.createCategory(message);
                view.finishLoadMore();
                presenter.setCanLoadMore(true);
                presenter.requesting = false;
            }
            break;

        default:
            break;
        }
    }
}
