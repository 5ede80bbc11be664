package app.points;

import api.UserApi2;

import bx.a_2;

public final class PointHistoryFragmentMembersInjector implements a_2<PointHistoryFragment> {
  public static void injectService(PointHistoryFragment instance, UserApi2 service) {
    instance.service = service;
  }
}
