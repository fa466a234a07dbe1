/*
 * Drives a rewards screen. It loads the gift center, a daily check-in result and the new-user task
 * list from the ApiService, claims task rewards one at a time or in a batch, and reports each
 * result to the attached WealView on the main thread. Each network method ends its stream by
 * calling onRewardCleared() in onComplete, which runs only after a normal completion. Beside the
 * network, it reads and writes local preferences: task flags in PrefsStore, and per-day counters
 * in AdsPreferences keyed by today's and yesterday's date strings. Yesterday's counter is deleted
 * whenever it is non-zero. addReadTasksSection uses the stored read time to fold a task list's
 * reading tasks into one summary entry.
 */
package com.pelrolor.luna.network.presenter;

import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.newUser.LNewUserGiftBean;
import com.pelrolor.luna.data.wealCenter.LDailyCheckBean;
import com.pelrolor.luna.data.wealCenter.LGiftCenterBean;
import com.pelrolor.luna.data.wealCenter.LWealBean;
import com.pelrolor.luna.util.LEventEnums;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import api.ApiService;
import app.core.CachePaths;
import app.util2.AdsPreferences;
import app.util2.AnalyticsLogger;
import app.util2.DateUtils;
import app.util2.LogUtils;
import app.util2.PrefsStore;
import contract.Presenter;
import contract.WealView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * title: 福利中心
 */
public class WealCenterPresenter extends BasePresenter<WealView> implements Presenter<WealView> {

    /**
     * Injected once and used by every network method. The local-storage helpers lower down do not
     * touch it.
     */
    private final ApiService repository;

    @Inject
    public WealCenterPresenter(ApiService repository) {
        this.repository = repository;
    }

    public void loadWealCenter() {
        // On an OK code the whole ReusltOK wrapper goes to onGiftCenterLoaded, not only its data.
        // Outcomes are logged under WealCenterSucc and WealCenterError.
        repository.getGiftCenter().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LGiftCenterBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LGiftCenterBean> reusltOK) {
                        if (null == reusltOK || null == view) {
                            if (null != view) {
                                view.onError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.WealCenterError, "code", "-100");
                            return;
                        }
                        if (reusltOK.getCode() == CachePaths.resultOk) {
                            view.onGiftCenterLoaded(reusltOK);
                            AnalyticsLogger.logEnumEvent(LEventEnums.WealCenterSucc);
                        } else {
                            view.onError(reusltOK.getCode());
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.WealCenterError, "code", reusltOK.getCode()+"");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (null != view) {
                            // Unlike the other loaders, a thrown error reports
                            // CachePaths.statusCode1001 to the view rather than 0.
                            view.onError(CachePaths.statusCode1001);
                        }
                        handleError(e, LEventEnums.WealCenterError);
                    }

                    @Override
                    public void onComplete() {
                        // onRewardCleared() is reached only after a normal end of the stream. onError
                        // never calls it.
                        if (null == view) {
                            return;
                        }
                        view.onRewardCleared();
                    }
                });
    }

    public void loadDailyCheckIn() {
        // Handling mirrors loadWealCenter: the whole wrapper goes to onCheckInResult, and a thrown
        // error reports 0 to the view.
        repository.dailyCheckIn().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LDailyCheckBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LDailyCheckBean> reusltOK) {
                        if (null == reusltOK || null == view) {
                            if (null != view) {
                                view.onError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.CheckInDayError,
                                    "code", "-100");
                        } else {
                            if (reusltOK.getCode() == CachePaths.resultOk) {
                                view.onCheckInResult(reusltOK);
                                AnalyticsLogger.logEnumEvent(LEventEnums.CheckInDaySucc);
                            } else {
                                view.onError(reusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.CheckInDayError,
                                        "code", reusltOK.getCode() + "");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (null != view) {
                            view.onError(0);
                        }
                        handleError(e, LEventEnums.CheckInDayError);
                    }

                    @Override
                    public void onComplete() {
                        if (null == view) {
                            return;
                        }
                        view.onRewardCleared();
                    }
                });
    }

    public void loadNewUserGift() {
        repository.getNewUserGift().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LNewUserGiftBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LNewUserGiftBean> reusltOK) {
                        if (null == reusltOK || null == view) {
                            if (null != view) {
                                view.onError(0);
                            }
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.UserGiftError,
                                    "code", "-100");
                        } else {
                            if (reusltOK.getCode() == CachePaths.resultOk) {
                                // The gift list passes through markTaskCompletion before the view
                                // sees it. That step may raise some task states to 2 and records
                                // in PrefsStore whether every task was already finished.
                                List<LWealBean> dataList = markTaskCompletion(reusltOK.getData().getGiftList());
                                view.onNewComerTasksLoaded(dataList);
                                AnalyticsLogger.logEnumEvent(LEventEnums.UserGiftSucc);
                            } else {
                                view.onError(reusltOK.getCode());
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.UserGiftError,
                                        "code", String.valueOf(reusltOK.getCode()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (null != view) {
                            view.onError(0);
                        }
                        handleError(e, LEventEnums.UserGiftError);
                    }

                    @Override
                    public void onComplete() {
                        if (null == view) {
                            return;
                        }
                        view.onRewardCleared();
                    }
                });
    }

    /**
     * 请求代码领取新人任务
     * @param types 获取金币任务的任务Code集合
     * @param eventEnums 事件记录点
     */
    public void completeTasks(List<LWealBean> types, LEventEnums eventEnums) {

        // 创建需要合并的请求 Observable 列表
        List<Observable<ReusltOK<LDailyCheckBean>>> requests = new ArrayList<>();
        // Only tasks in state 2 are claimed. Each claim is its own request on the io scheduler, so
        // the claims run side by side and zip waits for all of them. With no task in state 2 the
        // list is empty, zip completes without emitting, and the view gets onRewardCleared() with no
        // reward.
        for (int i = 0; i < types.size(); i++) {
            LWealBean bean = types.get(i);
            if (bean.getCompleteStateCode() == 2) {
                int taskCode = bean.getCode();
                requests.add(repository.receiveTaskReward(taskCode).subscribeOn(Schedulers.io()));
            }
        }

        // zip takes one result from each claim request and combines them in list order. Because
        // errors are not delayed, a thrown error from any single claim ends the whole zip in
        // onError, and the view gets -100 without learning which claims succeeded.
        Observable.zip(requests, args -> {
                    ReusltOK<LDailyCheckBean> reusltOK = new ReusltOK<>();
                    // Overwritten by each failing result, so the code kept is that of the last
                    // failure in list order. A null result counts as -100.
                    int statusCode = -100;
                    int allCoins = 0;
                    LDailyCheckBean tempBean = null;
                    for (Object arg : args) {
                        ReusltOK bean = (ReusltOK) arg;
                        // Each successful claim adds its coins to allCoins and logs the caller's
                        // event once, so three successful claims log it three times.
                        if (null != bean && bean.getCode() == CachePaths.resultOk) {
                            LDailyCheckBean dataBean = (LDailyCheckBean) bean.getData();
                            allCoins += dataBean.getAddCount();
                            AnalyticsLogger.logEnumEvent(eventEnums);
                            // 选择优惠券最高的为显示的对象
                            if (null == tempBean) {
                                tempBean = dataBean;
                            } else if (tempBean.getCouponBalance() < dataBean.getCouponBalance()) {
                                tempBean = dataBean;
                            }
                        } else {
                            statusCode = null == bean ? -100 : bean.getCode();
                            // 埋点（埋任务错误）
                            if (eventEnums == LEventEnums.NewUserTask) {
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.NewUserTaskError,
                                        "code", String.valueOf(statusCode));
                            } else if (eventEnums == LEventEnums.EveryDayTask) {
                                AnalyticsLogger.logEnumEventWithParam(LEventEnums.EveryDayTaskError,
                                        "code", String.valueOf(statusCode));
                            }
                        }
                    }
                    // With no successful claim, the wrapper carries only the status code and no
                    // data, and onNext turns it into onError. If even one claim succeeds, the
                    // batch counts as a success and the failing codes are not reported to the
                    // view.
                    if (null == tempBean) {
                        reusltOK.setCode(statusCode);
                        return reusltOK;
                    }
                    // The chosen bean's own addCount is replaced by the sum. Claims adding 10, 20
                    // and 5 coins give one bean with addCount 35, taken from the claim with the
                    // highest coupon balance. On a tie, the earlier claim is kept because the
                    // comparison is strict.
                    tempBean.setAddCount(allCoins);
                    reusltOK.setData(tempBean);
                    return reusltOK;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LDailyCheckBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LDailyCheckBean> stringReusltOK) {
                        if (null == view) {
                            return;
                        }
                        // Success is judged by whether data is present, not by the code, because
                        // the zip function sets a code only on the all-failed path.
                        if (null == stringReusltOK.getData()) {
                            view.onError(stringReusltOK.getCode());
                        } else {
                            view.onCheckInSuccess(stringReusltOK.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (null != view) {
                            view.onError(-100);
                        }
                        // Only NewUserTask and EveryDayTask map to an error event here. For any
                        // other eventEnums value, the throwable is not passed to handleError.
                        if (eventEnums == LEventEnums.NewUserTask) {
                            handleError(e, LEventEnums.NewUserTaskError);
                        } else if (eventEnums == LEventEnums.EveryDayTask) {
                            handleError(e, LEventEnums.EveryDayTaskError);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (null == view) {
                            return;
                        }
                        view.onRewardCleared();
                    }
                });
    }

    /**
     * 请求代码领取新人任务
     * @param taskCode 原始任务Code
     * @param eventEnums 事件记录点
     */
    public void completeTask(int taskCode, LEventEnums eventEnums) {
        // Single-claim variant. On success it reports the data through onCheckInSuccess, logs
        // eventEnums and returns before the error logging below.
        repository.receiveTaskReward(taskCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReusltOK<LDailyCheckBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(ReusltOK<LDailyCheckBean> stringReusltOK) {
                        // A detached view takes the first branch whatever the server returned, so
                        // that case and a null result are both logged as -100. A server rejection
                        // replaces -100 with the server's code.
                        int code = -100;
                        if (null == stringReusltOK || null == view) {
                            if (null != view) {
                                view.onError(code);
                            }
                        } else {
                            if (stringReusltOK.getCode() == CachePaths.resultOk) {
                                view.onCheckInSuccess(stringReusltOK.getData());
                                AnalyticsLogger.logEnumEvent(eventEnums);
                                return;
                            } else {
                                code = stringReusltOK.getCode();
                                view.onError(code);
                            }
                        }
                        // 埋点（埋任务错误）
                        if (eventEnums == LEventEnums.NewUserTask) {
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.NewUserTaskError,
                                    "code", String.valueOf(code));
                        } else if (eventEnums == LEventEnums.EveryDayTask) {
                            AnalyticsLogger.logEnumEventWithParam(LEventEnums.EveryDayTaskError,
                                    "code", String.valueOf(code));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logVerbose("onError: " + e);
                        if (null != view) {
                            view.onError(-100);
                        }
                        if (eventEnums == LEventEnums.NewUserTask) {
                            handleError(e, LEventEnums.NewUserTaskError);
                        } else if (eventEnums == LEventEnums.EveryDayTask) {
                            handleError(e, LEventEnums.EveryDayTaskError);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (null == view) {
                            return;
                        }
                        view.onRewardCleared();
                    }
                });
    }

    /**
     * 根据请求数据设置是否完成任务状态
     */
    private List<LWealBean> markTaskCompletion(List<LWealBean> datas) {
        // LINE_FINISH_TAG is read with an explicit false default, while SHARE_FINISH_TAG is read
        // with plain getBoolean.
        boolean lineFinishAllTask = PrefsStore.getInstance().getBooleanWithDefault("LINE_FINISH_TAG",
                false);
        boolean allTasksFinished = true;
        for (LWealBean wealBean : datas) {
            int status = wealBean.getCompleteStateCode();
            // Tasks 2004 and 2008 are raised to state 2 from local flags only when they are not
            // already in state 3. For example, task 2004 in state 1 with SHARE_FINISH_TAG true
            // becomes 2.
            if (status != 3 && wealBean.getCode() == 2004
                    && PrefsStore.getInstance().getBoolean("SHARE_FINISH_TAG")) {
                wealBean.setCompleteStateCode(2);
            } else if (status != 3 && wealBean.getCode() == 2008
                    && lineFinishAllTask) {
                wealBean.setCompleteStateCode(2);
            }
            // Uses the state read before any change, so the flag is true only when every task
            // arrived in state 3. An empty list leaves it true.
            allTasksFinished = allTasksFinished && (status == 3);
        }
        //前端记录新手礼包全部任务是否完成
        PrefsStore.getInstance().putBoolean("NEW_USER_FINISH_WEAL_TASK", allTasksFinished);
        // The same list instance is returned after being changed in place.
        return datas;
    }

    /**
     * 总阅读时长
     */
    private long getReadTime() {
        // Today's total is read with getSuffixedLong and defaults to 0. Yesterday's entry is
        // deleted first whenever it is non-zero.
        String today = DateUtils.getDayString();
        String yesterday = DateUtils.getPreviousDayString();
        long yesterdayTime = AdsPreferences.getInstance().getSuffixedLong(yesterday, 0);
        if (yesterdayTime != 0) {
            // 清除昨天的阅读时长
            AdsPreferences.getInstance().removeSuffixed(yesterday);
        }
        long readTime = AdsPreferences.getInstance().getSuffixedLong(today, 0);
        return readTime;
    }

    /**
     * 根据阅读时长（毫秒）算出进度
     * @param  totalTime 毫秒
     */
    private int calcReadProgress(long  totalTime) {
        // Thresholds in milliseconds are 150, 90, 45 and 15 minutes, giving 3, 2, 1 and 0;
        // anything shorter gives -1. For example, 3,000,000 ms (50 minutes) yields 1.
        if (totalTime >= 9000000) {
            return 3;
        } else if (totalTime >= 5400000) {
            return 2;
        } else if (totalTime >= 2700000) {
            return 1;
        } else if (totalTime >= 900000) {  //15分钟 状态
            return 0;
        }
        return -1;
    }

    public int getPendingCount() {
        String today = DateUtils.getDayString();
        String yesterday = DateUtils.getPreviousDayString();
        // Same today/yesterday pattern as getReadTime, but on the AdsPreferences int store.
        // Returns today's count, or 0 if none is stored.
        int yesterdayTime = AdsPreferences.getInstance().getAdsInt(yesterday, 0);
        if (yesterdayTime != 0) {
            AdsPreferences.getInstance().removeAds(yesterday);
        }
        int conis = AdsPreferences.getInstance().getAdsInt(today, 0);

        return conis;
    }

    /**
     * 设置领取相关的 状态。添加“阅读奖励总条目”
     */
    public List<LWealBean> addReadTasksSection(List<LWealBean> taskList) {
        // Builds a summary entry with code -1000 and state 1 and collects tasks 1000, 1001, 1002
        // and 1005 under it. In taskList it replaces them with that entry, placed where the first
        // of them was found.
        long totalTime = getReadTime();
        // 是否已评分
        boolean alreadyRateUs = PrefsStore.getInstance().getBooleanWithDefault("WEAL_ALREADY_RATE_US",
                false);
        // 创建阅读总条目的对象
        LWealBean bean = new LWealBean();
        List<LWealBean> readTasks = new ArrayList<>();
        bean.setReadTasks(readTasks);
        String titlePeriod = LunaApplication.getContext().getString(R.string.read_total_per);
        bean.setTitle(titlePeriod);
        bean.setReadTime(totalTime);
        bean.setCode(-1000);
        bean.setCompleteStateCode(1);
        // 根据阅读时长，算出进度
        int totalProgress = calcReadProgress(totalTime);
        bean.setReadProgress(totalProgress);

        LWealBean rateTaskBean = null;
        int readIndex = -1;
        int finishedCount = 0;
        for (int i = 0; i < taskList.size(); i++) {
            LWealBean wealBean = taskList.get(i);
            int taskCode = wealBean.getCode();
            int status = wealBean.getCompleteStateCode();
            // 设置已经评过分的状态值
            if (wealBean.getCode() == 2006 && wealBean.getCompleteStateCode() == 3) {
                // A rating task already in state 3 is remembered so it can be removed from the
                // list after the loop. Otherwise the local WEAL_ALREADY_RATE_US flag raises it to
                // state 2.
                rateTaskBean = wealBean;
            } else if (taskCode == 2006 && alreadyRateUs && status != 3) {
                wealBean.setCompleteStateCode(2);
            }
            // 填充领取广告的任务状态，并且判断是否有可领取的
            if (taskCode == 1006 && status != 3) {
                // Task 1006 becomes claimable only when GET_CONIS is set and getPendingCount() is
                // positive. Calling getPendingCount here also deletes yesterday's count as a side
                // effect.
                boolean getConis = PrefsStore.getInstance().getBooleanWithDefault("GET_CONIS",
                        false);
                int rewardCount = getPendingCount();
                if (getConis && rewardCount > 0) {
                    wealBean.setCompleteStateCode(2);
                }
            }
            // 阅读奖励 总条目对象
            if (taskCode == 1000 || taskCode == 1001 || taskCode == 1005
                    || taskCode == 1002) {
                // 集合外层移除位置角标保存
                if (readIndex < 0) {
                    // Progress is matched to reading tasks by their order in the list, since
                    // totalProgress drops by one for each reading task whatever its state. With
                    // progress 1, the reading tasks in the first two positions become 2 if
                    // unfinished, and later ones keep their state. The summary's state ends as
                    // whichever branch ran last.
                    readIndex = i;
                }
                // 1002 进度做特殊处理
                if (taskCode == 1002 && status == 3) {
                    bean.setCompleteStateCode(3);
                    finishedCount++;
                } else if (status != 3 && totalProgress >= 0) {
                    wealBean.setCompleteStateCode(2);
                    bean.setCompleteStateCode(2);
                } else if (status == 3) {
                    finishedCount++;
                }
                totalProgress = totalProgress - 1;
                readTasks.add(wealBean);
            }
        }
        if (null != rateTaskBean) {
            // If the removed rating task sat before the first reading task, readIndex shifts down
            // by one so the summary still lands where the reading tasks began.
            if (taskList.indexOf(rateTaskBean) < readIndex) {
                readIndex--;
            }
            taskList.remove(rateTaskBean);
        }
        bean.setHasGetReadTaskCount(finishedCount);
        // 由于是判断 阅读任务并添加数据，移除原集合
        if (!readTasks.isEmpty()) {
            // readIndex is set whenever readTasks is non-empty, so its starting value of -1 is
            // never used as an index here.
            taskList.removeAll(readTasks);
            taskList.add(readIndex, bean);
        }
        return taskList;
    }

    /**
     * 增加阅读时长
     */
    public void addReadTime(int readTime) {
        // Adds readTime to today's int counter in AdsPreferences. A non-zero entry for yesterday
        // is deleted first, and a missing entry for today starts from 0.
        String today = DateUtils.getDayString();
        String yesterday = DateUtils.getPreviousDayString();
        int yesterdayTime = AdsPreferences.getInstance().getAdsInt(yesterday, 0);
        if (yesterdayTime != 0) {
            AdsPreferences.getInstance().removeAds(yesterday);
        }
        int totalReadTime = AdsPreferences.getInstance().getAdsInt(today, 0);
        totalReadTime = totalReadTime + readTime;
        AdsPreferences.getInstance().putAdsInt(today, totalReadTime);
    }

}
