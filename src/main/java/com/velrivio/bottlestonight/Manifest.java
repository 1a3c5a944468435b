package com.velrivio.bottlestonight;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
}
