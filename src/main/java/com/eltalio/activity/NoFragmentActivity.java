package com.eltalio.activity;

/** Base of the screens that hold no fragments; all its members are BaseActivity's. */
public abstract class NoFragmentActivity extends BaseActivity {
}
