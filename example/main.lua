-- Uses the plugin as an app would and prints each event it gets.
-- The store here is the HMS pay stand-in: its console is set up as a merchant would.
local console = luajava.bindClass( "com.huawei.android.hms.agent.HMSAgent$Console" )
console:addProduct( "coins_100", "100 coins", "A bag of 100 coins", 990000, "EUR", "DE" )
console:addProduct( "coins_500", "500 coins", "A chest of 500 coins", 3990000, "EUR", "DE" )

local function show( value, indent )
    local keys = {}
    for key in pairs( value ) do keys[#keys + 1] = key end
    table.sort( keys, function( a, b ) return tostring( a ) < tostring( b ) end )
    for _, key in ipairs( keys ) do
        if type( value[key] ) == "table" then
            print( indent .. tostring( key ) .. ":" )
            show( value[key], indent .. "    " )
        else
            print( indent .. tostring( key ) .. " = " .. tostring( value[key] ) )
        end
    end
end

local function listener( event )
    print( "event " .. event.name )
    show( event, "    " )
end

local iap = require "plugin.huawei.iap.v2_6_3_301"
iap.init( listener, console:publicKey() )
iap.loadProducts( { "coins_100", "coins_500", "gems_1" }, listener )
-- The stand-in is unpaid as it comes: the purchase is cancelled and restore finds nothing.
iap.purchase( "coins_100" )
iap.restore()
