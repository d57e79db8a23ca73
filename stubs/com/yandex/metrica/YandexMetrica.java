// Stand-in for Yandex AppMetrica (stand-in; only its class is named): YandexMetrica.
package com.yandex.metrica;

public class YandexMetrica {}
