package com.callenia.chhota.manager;

import com.callenia.chhota.entity.CommonApiJson;

import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Response;

import rx.Observable;

public final class ReportManager$3 implements Callable<Observable<Response<CommonApiJson>>> {

    final ReportManager manager;
    final Map params;

    public ReportManager$3(ReportManager reportmanager, Map map) {
        manager = reportmanager;
        params = map;
    }

    @Override
    public final Observable<Response<CommonApiJson>> call() throws Exception {
        return manager.apiService.reportUserInfo(params);
    }
}
