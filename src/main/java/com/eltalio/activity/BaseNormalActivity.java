package com.eltalio.activity;

/** Base of the car-information screens; all its members are BaseActivity's. */
public abstract class BaseNormalActivity extends BaseActivity {
}
