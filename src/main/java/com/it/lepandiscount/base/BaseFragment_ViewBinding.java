/*
 * Both members are empty: constructing it records nothing and unbind releases nothing.
 */
package com.it.lepandiscount.base;

import android.view.View;

import butterknife.Unbinder;

/** BaseFragment binds no views of its own: the parent of its subclasses' bindings. */
public class BaseFragment_ViewBinding implements Unbinder {
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
  }

  @Override
  public void unbind() {
  }
}
