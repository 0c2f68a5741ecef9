package com.welsazo.zyon.models

class SeriesEpisodePayload
