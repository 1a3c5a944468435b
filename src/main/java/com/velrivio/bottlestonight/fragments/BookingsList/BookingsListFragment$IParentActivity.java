package com.velrivio.bottlestonight.fragments.BookingsList;
