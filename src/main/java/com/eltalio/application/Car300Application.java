package com.eltalio.application;

public class Car300Application extends CsbApplication {
}
